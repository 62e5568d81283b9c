/*
 * Forwards a click on a settings text field to the static onEditTextClick of one of six settings
 * activity classes, passing along the stored EditText and the clicked View. The index given at
 * construction picks the class. SettingsEditTextRunnable and SettingsFocusChangeListener use the
 * same numbering, so one index selects the same activity class in all three.
 */
package com.cydezo.pogodnik.widgets.settings;

import android.view.View;
import android.widget.EditText;

public final class SettingsEditTextClickListener implements View.OnClickListener {
    public final int index;
    public final EditText editText;

    public SettingsEditTextClickListener(EditText editText, int index) {
        this.index = index;
        this.editText = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                NowWidgetSettingsActivity.onEditTextClick(this.editText, view);
                break;
            case 1:
                WidgetClockSettingsActivity.onEditTextClick(this.editText, view);
                break;
            case 2:
                WidgetDaysOnlySettingsActivity.onEditTextClick(this.editText, view);
                break;
            case 3:
                WidgetDaysSettingsActivity.onEditTextClick(this.editText, view);
                break;
            case 4:
                WidgetHoursOnlySettingsActivity.onEditTextClick(this.editText, view);
                break;
            // Index 5 and every value other than 0 to 4, negative ones included, go to
            // WidgetHoursSettingsActivity.
            default:
                WidgetHoursSettingsActivity.onEditTextClick(this.editText, view);
                break;
        }
    }
}
