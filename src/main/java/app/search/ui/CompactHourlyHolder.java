package app.search.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.R;

import z4.j_2;

/**
 * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
 */
public final class CompactHourlyHolder extends RecyclerView.ViewHolder {

    public final TextView time;

    public final ImageView weatherIcon;

    public final TextView temp;

    /**
     * Resolves the same three ids as the hourly row, once, at creation. Each id must match the
     * view type it is cast to.
     */
    public CompactHourlyHolder(View itemView) {
        super(itemView);
        View timeView = itemView.findViewById(R.id.timeTv);
        j_2.k(timeView, "findViewById(...)");
        this.time = (TextView) timeView;
        View iconView = itemView.findViewById(R.id.weatherIv);
        j_2.k(iconView, "findViewById(...)");
        this.weatherIcon = (ImageView) iconView;
        View tempView = itemView.findViewById(R.id.tempTv);
        j_2.k(tempView, "findViewById(...)");
        this.temp = (TextView) tempView;
    }
}
