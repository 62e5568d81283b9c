/*
 * Dispatches a click to one of ten static handlers on WidgetHoursSettingsActivity, chosen by an
 * index fixed at construction. Each control on the hours widget settings screen can get its own
 * instance. onClick passes the stored activity and the clicked View unchanged to the chosen
 * handler and keeps nothing between clicks.
 */
package com.cydezo.pogodnik.widgets.settings;

import android.view.View;

public final class WidgetHoursClickListener implements View.OnClickListener {
    /**
     * Final, so an instance calls the same handler on every click.
     */
    public final int index;
    /**
     * Passed as the first argument to every handler.
     */
    public final WidgetHoursSettingsActivity activity;

    public WidgetHoursClickListener(WidgetHoursSettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indices 0 to 8 select handlers one to one. Index 4, for example, calls onLightThemeClick
        // and index 7 calls onTextColorClick.
        switch (this.index) {
            case 0:
                WidgetHoursSettingsActivity.onBackClick(this.activity, view);
                break;
            case 1:
                WidgetHoursSettingsActivity.onMainPlaceClick(this.activity, view);
                break;
            case 2:
                WidgetHoursSettingsActivity.onDevicePositionClick(this.activity, view);
                break;
            case 3:
                WidgetHoursSettingsActivity.onVoiceClick(this.activity, view);
                break;
            case 4:
                WidgetHoursSettingsActivity.onLightThemeClick(this.activity, view);
                break;
            case 5:
                WidgetHoursSettingsActivity.onDarkThemeClick(this.activity, view);
                break;
            case 6:
                WidgetHoursSettingsActivity.onBackgroundColorClick(this.activity, view);
                break;
            case 7:
                WidgetHoursSettingsActivity.onTextColorClick(this.activity, view);
                break;
            case 8:
                WidgetHoursSettingsActivity.onClearHistoryClick(this.activity, view);
                break;
            // Index 9 and every value outside 0 to 8 arrive here. No range check exists, so a
            // wrong index acts as the save option.
            default:
                WidgetHoursSettingsActivity.onSaveClick(this.activity, view);
                break;
        }
    }
}
