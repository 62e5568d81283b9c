/*
 * Calls the static showKeyboard of one of six settings activity classes with the stored EditText,
 * chosen by the index given at construction. The numbering matches SettingsEditTextClickListener,
 * running from 0 for NowWidgetSettingsActivity to 4 for WidgetHoursOnlySettingsActivity.
 */
package com.cydezo.pogodnik.widgets.settings;

import android.widget.EditText;

public final class SettingsEditTextRunnable implements Runnable {
    public final int index;
    public final EditText editText;

    public SettingsEditTextRunnable(EditText editText, int index) {
        this.index = index;
        this.editText = editText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 0:
                NowWidgetSettingsActivity.showKeyboard(this.editText);
                break;
            case 1:
                WidgetClockSettingsActivity.showKeyboard(this.editText);
                break;
            case 2:
                WidgetDaysOnlySettingsActivity.showKeyboard(this.editText);
                break;
            case 3:
                WidgetDaysSettingsActivity.showKeyboard(this.editText);
                break;
            case 4:
                WidgetHoursOnlySettingsActivity.showKeyboard(this.editText);
                break;
            // Any value outside 0 to 4 reaches WidgetHoursSettingsActivity, so index 7 behaves the
            // same as index 5.
            default:
                WidgetHoursSettingsActivity.showKeyboard(this.editText);
                break;
        }
    }
}
