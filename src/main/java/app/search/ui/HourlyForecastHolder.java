/*
 * Caches the time label, weather icon and temperature label of one hourly forecast item, looked up
 * by resource id once when the holder is built.
 */
package app.search.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
 */
public final class HourlyForecastHolder extends RecyclerView.ViewHolder {

    public final TextView time;

    public final ImageView weatherIcon;

    public final TextView temp;

    /**
     * Resolves the three child views once by id. A missing id fails here with
     * NullPointerException, and a wrong widget type fails with ClassCastException. Binding code
     * can then use the fields directly.
     */
    public HourlyForecastHolder(View itemView) {
        super(itemView);
        View timeView = itemView.findViewById(R.id.timeTv);
        Intrinsics.checkNotNullExpressionValue(timeView, "findViewById(...)");
        this.time = (TextView) timeView;
        View iconView = itemView.findViewById(R.id.weatherIv);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.weatherIcon = (ImageView) iconView;
        View tempView = itemView.findViewById(R.id.tempTv);
        Intrinsics.checkNotNullExpressionValue(tempView, "findViewById(...)");
        this.temp = (TextView) tempView;
    }
}
