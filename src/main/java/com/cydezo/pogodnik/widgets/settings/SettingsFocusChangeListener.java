/*
 * Forwards focus changes of a settings input to the static onInputFocusChange of one of six
 * settings activity classes, with the view and its new focus state. The activity is stored as
 * BaseActivity and cast on every event to the class the index selects. The numbering is the same
 * as in the two SettingsEditText classes.
 */
package com.cydezo.pogodnik.widgets.settings;

import android.view.View;

import com.cydezo.pogodnik.BaseActivity;

public final class SettingsFocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Must match the runtime class of activity. Index 2, for example, requires a
     * WidgetDaysOnlySettingsActivity. Otherwise the cast throws ClassCastException on the first
     * focus change, not when the listener is built.
     */
    public final int index;
    public final BaseActivity activity;

    public SettingsFocusChangeListener(BaseActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.index) {
            case 0:
                NowWidgetSettingsActivity.onInputFocusChange((NowWidgetSettingsActivity) this.activity, view, hasFocus);
                break;
            case 1:
                WidgetClockSettingsActivity.onInputFocusChange((WidgetClockSettingsActivity) this.activity, view, hasFocus);
                break;
            case 2:
                WidgetDaysOnlySettingsActivity.onInputFocusChange((WidgetDaysOnlySettingsActivity) this.activity, view, hasFocus);
                break;
            case 3:
                WidgetDaysSettingsActivity.onInputFocusChange((WidgetDaysSettingsActivity) this.activity, view, hasFocus);
                break;
            case 4:
                WidgetHoursOnlySettingsActivity.onInputFocusChange((WidgetHoursOnlySettingsActivity) this.activity, view, hasFocus);
                break;
            default:
                WidgetHoursSettingsActivity.onInputFocusChange((WidgetHoursSettingsActivity) this.activity, view, hasFocus);
                break;
        }
    }
}
