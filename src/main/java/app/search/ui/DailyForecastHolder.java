package app.search.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.R;

import z4.j_2;

/**
 * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
 */
public final class DailyForecastHolder extends RecyclerView.ViewHolder {

    public final TextView date;

    public final TextView monthTv;

    public final TextView dayTv;

    public final TextView minTempTv;

    public final TextView maxTempTv;

    public final TextView info;

    public final TextView first;

    public final TextView precipitation;

    public final TextView wind;

    public final ImageView weatherIcon;

    public final View divider;

    public final LinearLayout usualLayout;

    public final LinearLayout proLayout;

    /**
     * Resolves every child view of a daily row once, at creation. Each id must resolve to the type
     * it is cast to, or construction throws ClassCastException. Rows only read these fields when
     * binding.
     */
    public DailyForecastHolder(View itemView) {
        super(itemView);
        View dateView = itemView.findViewById(R.id.dateTv);
        j_2.k(dateView, "findViewById(...)");
        this.date = (TextView) dateView;
        View monthView = itemView.findViewById(R.id.monthTv);
        j_2.k(monthView, "findViewById(...)");
        this.monthTv = (TextView) monthView;
        View dayView = itemView.findViewById(R.id.dayTv);
        j_2.k(dayView, "findViewById(...)");
        this.dayTv = (TextView) dayView;
        View minView = itemView.findViewById(R.id.minTv);
        j_2.k(minView, "findViewById(...)");
        this.minTempTv = (TextView) minView;
        View maxView = itemView.findViewById(R.id.maxTv);
        j_2.k(maxView, "findViewById(...)");
        this.maxTempTv = (TextView) maxView;
        View infoView = itemView.findViewById(R.id.infoTv);
        j_2.k(infoView, "findViewById(...)");
        this.info = (TextView) infoView;
        View firstView = itemView.findViewById(R.id.firstTv);
        j_2.k(firstView, "findViewById(...)");
        this.first = (TextView) firstView;
        View precipitationView = itemView.findViewById(R.id.precipitationTv);
        j_2.k(precipitationView, "findViewById(...)");
        this.precipitation = (TextView) precipitationView;
        View windView = itemView.findViewById(R.id.windTv);
        j_2.k(windView, "findViewById(...)");
        this.wind = (TextView) windView;
        View iconView = itemView.findViewById(R.id.weatherIv);
        j_2.k(iconView, "findViewById(...)");
        this.weatherIcon = (ImageView) iconView;
        // The divider is kept as a plain View with no cast, so any view type at this id works.
        View dividerView = itemView.findViewById(R.id.view);
        j_2.k(dividerView, "findViewById(...)");
        this.divider = dividerView;
        // Both the usual and the pro layouts are looked up on every row, so the item layout must
        // contain both ids.
        View usualView = itemView.findViewById(R.id.usualLL);
        j_2.k(usualView, "findViewById(...)");
        this.usualLayout = (LinearLayout) usualView;
        View proView = itemView.findViewById(R.id.proLL);
        j_2.k(proView, "findViewById(...)");
        this.proLayout = (LinearLayout) proView;
    }
}
