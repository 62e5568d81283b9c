/*
 * Click listener for the notifications screen whose construction kind picks the handler. Kind 0
 * forwards the activity and the clicked view to NotificationsActivity.onHeaderBackClick. Every
 * other kind goes to openNotificationSettings, so an unexpected kind opens the settings.
 */
package app.ui.handlers;

import android.view.View;

import com.cydezo.pogodnik.NotificationsActivity;

public final class NotificationsClickListener implements View.OnClickListener {
    // Selects which click handler this instance runs.
    public final int kind;
    public final NotificationsActivity activity;

    public NotificationsClickListener(NotificationsActivity notificationsActivity, int kind) {
        this.kind = kind;
        this.activity = notificationsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        NotificationsActivity notificationsActivity = this.activity;
        switch (i) {
            case 0:
                NotificationsActivity.onHeaderBackClick(notificationsActivity, view);
                break;
            default:
                NotificationsActivity.openNotificationSettings(notificationsActivity, view);
                break;
        }
    }
}
