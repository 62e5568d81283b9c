/*
 * Caches the time label, weather icon and temperature label of one compact hourly item view. They
 * are looked up once by resource id when the holder is built, so binding code reads the fields
 * instead of searching the view each time.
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
public final class CompactHourlyHolder extends RecyclerView.ViewHolder {

    public final TextView time;

    public final ImageView weatherIcon;

    public final TextView temp;

    public CompactHourlyHolder(View itemView) {
        super(itemView);
        View timeView = itemView.findViewById(R.id.timeTv);
        // Fails with NullPointerException at construction if the inflated layout has no timeTv,
        // instead of failing later while binding.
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
