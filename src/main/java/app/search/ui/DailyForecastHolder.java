/*
 * Caches every child view of one daily forecast item when the holder is built: the date, month and
 * day labels, min and max temperatures, three detail labels, an icon, a divider and two
 * LinearLayouts. Each lookup is null-checked, so the item layout must contain all thirteen ids.
 * Each view except the divider must also be the widget class it is cast to, or construction
 * throws.
 */
package app.search.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
 */
public final class DailyForecastHolder extends RecyclerView.ViewHolder {

    public final TextView date;

    public final TextView month;

    public final TextView day;

    public final TextView minTemp;

    public final TextView maxTemp;

    public final TextView info;

    public final TextView first;

    public final TextView precipitation;

    public final TextView wind;

    public final ImageView weatherIcon;

    /**
     * Stored uncast as a View, so whatever widget carries the id view in the layout is accepted.
     */
    public final View divider;

    /**
     * The LinearLayout cast means usualLL must be a LinearLayout or a subclass, or construction
     * throws ClassCastException.
     */
    public final LinearLayout usualLayout;

    public final LinearLayout proLayout;

    public DailyForecastHolder(View itemView) {
        super(itemView);
        View dateView = itemView.findViewById(R.id.dateTv);
        // Each checkNotNullExpressionValue throws NullPointerException when the id is missing, so
        // a layout without dateTv fails here rather than during binding.
        Intrinsics.checkNotNullExpressionValue(dateView, "findViewById(...)");
        this.date = (TextView) dateView;
        View monthView = itemView.findViewById(R.id.monthTv);
        Intrinsics.checkNotNullExpressionValue(monthView, "findViewById(...)");
        this.month = (TextView) monthView;
        View dayView = itemView.findViewById(R.id.dayTv);
        Intrinsics.checkNotNullExpressionValue(dayView, "findViewById(...)");
        this.day = (TextView) dayView;
        View minView = itemView.findViewById(R.id.minTv);
        Intrinsics.checkNotNullExpressionValue(minView, "findViewById(...)");
        this.minTemp = (TextView) minView;
        View maxView = itemView.findViewById(R.id.maxTv);
        Intrinsics.checkNotNullExpressionValue(maxView, "findViewById(...)");
        this.maxTemp = (TextView) maxView;
        View infoView = itemView.findViewById(R.id.infoTv);
        Intrinsics.checkNotNullExpressionValue(infoView, "findViewById(...)");
        this.info = (TextView) infoView;
        View firstView = itemView.findViewById(R.id.firstTv);
        Intrinsics.checkNotNullExpressionValue(firstView, "findViewById(...)");
        this.first = (TextView) firstView;
        View precipitationView = itemView.findViewById(R.id.precipitationTv);
        Intrinsics.checkNotNullExpressionValue(precipitationView, "findViewById(...)");
        this.precipitation = (TextView) precipitationView;
        View windView = itemView.findViewById(R.id.windTv);
        Intrinsics.checkNotNullExpressionValue(windView, "findViewById(...)");
        this.wind = (TextView) windView;
        View iconView = itemView.findViewById(R.id.weatherIv);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.weatherIcon = (ImageView) iconView;
        View dividerView = itemView.findViewById(R.id.view);
        Intrinsics.checkNotNullExpressionValue(dividerView, "findViewById(...)");
        this.divider = dividerView;
        View usualView = itemView.findViewById(R.id.usualLL);
        Intrinsics.checkNotNullExpressionValue(usualView, "findViewById(...)");
        this.usualLayout = (LinearLayout) usualView;
        // Looked up like usualLL, so both LinearLayouts must exist in the same item layout for the
        // holder to be created.
        View proView = itemView.findViewById(R.id.proLL);
        Intrinsics.checkNotNullExpressionValue(proView, "findViewById(...)");
        this.proLayout = (LinearLayout) proView;
    }
}
