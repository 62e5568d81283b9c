/*
 * Click listener for the day detail screen: kind 1 calls the settings-icon handler, and kind 0 or
 * any other value calls the back-button handler, each with the clicked view.
 */
package app.ui.handlers;

import android.view.View;

import com.cydezo.pogodnik.DayInfoActivity;

public final class DayInfoClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final DayInfoActivity activity;

    public DayInfoClickDispatcher(DayInfoActivity dayInfoActivity, int kind) {
        this.kind = kind;
        this.activity = dayInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        DayInfoActivity activity = this.activity;
        switch (kind) {
            case 0:
                DayInfoActivity.onBackButtonClicked(activity, view);
                return;
            case 1:
                DayInfoActivity.onSettingsIconClicked(activity, view);
                return;
            // Any kind other than 0 or 1 is treated exactly like kind 0.
            default:
                DayInfoActivity.onBackButtonClicked(activity, view);
                return;
        }
    }
}
