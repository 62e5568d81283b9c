/*
 * Dispatches a click to one of ten static handlers on WidgetDaysSettingsActivity, chosen by an
 * index fixed at construction. Each control on the days widget settings screen can get its own
 * instance. onClick passes the stored activity and the clicked View unchanged to the chosen
 * handler and keeps nothing between calls.
 */
package com.cydezo.pogodnik.widgets.settings;

import android.view.View;

public final class WidgetDaysClickListener implements View.OnClickListener {
    /**
     * Final, so an instance calls the same handler on every click.
     */
    public final int index;
    /**
     * Passed as the first argument to every handler.
     */
    public final WidgetDaysSettingsActivity activity;

    public WidgetDaysClickListener(WidgetDaysSettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indices 0 to 8 select handlers one to one. Index 1, for example, calls onMainPlaceClick
        // and index 2 calls onDevicePositionClick.
        switch (this.index) {
            case 0:
                WidgetDaysSettingsActivity.onBackClick(this.activity, view);
                break;
            case 1:
                WidgetDaysSettingsActivity.onMainPlaceClick(this.activity, view);
                break;
            case 2:
                WidgetDaysSettingsActivity.onDevicePositionClick(this.activity, view);
                break;
            case 3:
                WidgetDaysSettingsActivity.onVoiceClick(this.activity, view);
                break;
            case 4:
                WidgetDaysSettingsActivity.onLightThemeClick(this.activity, view);
                break;
            case 5:
                WidgetDaysSettingsActivity.onDarkThemeClick(this.activity, view);
                break;
            case 6:
                WidgetDaysSettingsActivity.onBackgroundColorClick(this.activity, view);
                break;
            case 7:
                WidgetDaysSettingsActivity.onTextColorClick(this.activity, view);
                break;
            case 8:
                WidgetDaysSettingsActivity.onClearHistoryClick(this.activity, view);
                break;
            // Index 9 and every value outside 0 to 8 arrive here. No range check exists, so a
            // wrong index acts as the save option.
            default:
                WidgetDaysSettingsActivity.onSaveClick(this.activity, view);
                break;
        }
    }
}
