package app.search.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.R;

import z4.j_2;

/**
 * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
 */
public final class NotificationHolder extends RecyclerView.ViewHolder {

    public final TextView name;

    public final TextView description;

    public final TextView city;

    public final TextView time;

    public final SwitchCompat toggle;

    /**
     * Resolves the row's text views and switch once, at creation. Each id must match the type it
     * is cast to. The view at R.id.view is looked up but not stored in any field.
     */
    public NotificationHolder(View itemView) {
        super(itemView);
        View nameView = itemView.findViewById(R.id.notification_name);
        j_2.k(nameView, "findViewById(...)");
        this.name = (TextView) nameView;
        View descriptionView = itemView.findViewById(R.id.notification_description);
        j_2.k(descriptionView, "findViewById(...)");
        this.description = (TextView) descriptionView;
        View cityView = itemView.findViewById(R.id.notification_city);
        j_2.k(cityView, "findViewById(...)");
        this.city = (TextView) cityView;
        View timeView = itemView.findViewById(R.id.notification_time);
        j_2.k(timeView, "findViewById(...)");
        this.time = (TextView) timeView;
        View dividerView = itemView.findViewById(R.id.view);
        j_2.k(dividerView, "findViewById(...)");
        View switchView = itemView.findViewById(R.id.switchNotification);
        j_2.k(switchView, "findViewById(...)");
        this.toggle = (SwitchCompat) switchView;
    }
}
