/*
 * Click listener for the notifications settings screen that routes each click to one static
 * handler on NotificationsSettingsActivity, chosen by the kind fixed at construction. Kinds 0 to 4
 * map to the voice search, notifications, time, location and location-access handlers. Any other
 * kind, negative values included, goes to the voice input handler.
 */
package app.ui.handlers;

import android.view.View;

import com.cydezo.pogodnik.NotificationsSettingsActivity;

public final class NotificationsSettingsClickListener implements View.OnClickListener {
    // Selects which click handler this instance runs.
    public final int kind;
    public final NotificationsSettingsActivity activity;

    public NotificationsSettingsClickListener(NotificationsSettingsActivity notificationsSettingsActivity, int kind) {
        this.kind = kind;
        this.activity = notificationsSettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        NotificationsSettingsActivity notificationsSettingsActivity = this.activity;
        switch (i) {
            case 0:
                // Kind 0 is the only branch that does not pass the clicked view on.
                NotificationsSettingsActivity.onVoiceSearchClick(notificationsSettingsActivity);
                break;
            case 1:
                NotificationsSettingsActivity.openNotifications(notificationsSettingsActivity, view);
                break;
            case 2:
                NotificationsSettingsActivity.onTimeButtonClick(notificationsSettingsActivity, view);
                break;
            case 3:
                NotificationsSettingsActivity.onLocationButtonClick(notificationsSettingsActivity, view);
                break;
            case 4:
                NotificationsSettingsActivity.onLocationAccessClick(notificationsSettingsActivity, view);
                break;
            default:
                NotificationsSettingsActivity.onVoiceInputClick(notificationsSettingsActivity, view);
                break;
        }
    }
}
