/*
 * Caches the name, description, city and time labels and the on/off switch of one notification
 * item view, looked up by resource id when the holder is built. Every lookup, including the one
 * for the id view, is null-checked. A layout missing any of these six ids therefore throws
 * NullPointerException at construction.
 */
package app.search.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
 */
public final class NotificationHolder extends RecyclerView.ViewHolder {

    public final TextView name;

    public final TextView description;

    public final TextView city;

    public final TextView time;

    public final SwitchCompat toggle;

    public NotificationHolder(View itemView) {
        super(itemView);
        View nameView = itemView.findViewById(R.id.notification_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
        this.name = (TextView) nameView;
        View descriptionView = itemView.findViewById(R.id.notification_description);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "findViewById(...)");
        this.description = (TextView) descriptionView;
        View cityView = itemView.findViewById(R.id.notification_city);
        Intrinsics.checkNotNullExpressionValue(cityView, "findViewById(...)");
        this.city = (TextView) cityView;
        View timeView = itemView.findViewById(R.id.notification_time);
        Intrinsics.checkNotNullExpressionValue(timeView, "findViewById(...)");
        this.time = (TextView) timeView;
        View dividerView = itemView.findViewById(R.id.view);
        Intrinsics.checkNotNullExpressionValue(dividerView, "findViewById(...)");
        View switchView = itemView.findViewById(R.id.switchNotification);
        Intrinsics.checkNotNullExpressionValue(switchView, "findViewById(...)");
        // The cast requires switchNotification to be a SwitchCompat or a subclass, or construction
        // throws ClassCastException.
        this.toggle = (SwitchCompat) switchView;
    }
}
