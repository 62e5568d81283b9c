/*
 * Runnable for the notifications settings screen: kind 0 calls clearSearchQuery and any other kind
 * calls clearSearchFocus, each a static handler on the activity that receives the activity itself.
 */
package app.ui.handlers;

import com.cydezo.pogodnik.NotificationsSettingsActivity;

public final class RunnableDispatcher implements Runnable {
    public final int kind;
    public final NotificationsSettingsActivity activity;

    public RunnableDispatcher(NotificationsSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        NotificationsSettingsActivity activity = this.activity;
        switch (kind) {
            case 0:
                NotificationsSettingsActivity.clearSearchQuery(activity);
                return;
            default:
                NotificationsSettingsActivity.clearSearchFocus(activity);
                return;
        }
    }
}
