package app.ui.handlers;

import android.view.View;

import com.cydezo.pogodnik.TimeSettingsActivity;

/**
 * Click listener for the time screen. Kind 0 is the header back button, 1 selects 12-hour time and any
 * other kind selects 24-hour time.
 */
public final class TimeSettingsClickListener implements View.OnClickListener {
    // Selects which click handler this instance runs.
    public final int kind;
    public final TimeSettingsActivity activity;

    public TimeSettingsClickListener(TimeSettingsActivity timeSettingsActivity, int kind) {
        this.kind = kind;
        this.activity = timeSettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TimeSettingsActivity.onHeaderBackClick(this.activity, view);
                break;
            case 1:
                TimeSettingsActivity.onSelect12HourClick(this.activity, view);
                break;
            default:
                TimeSettingsActivity.onSelect24HourClick(this.activity, view);
                break;
        }
    }
}
