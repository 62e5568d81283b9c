/*
 * Dispatches a click to one of ten static handlers on WidgetHoursOnlySettingsActivity, chosen by
 * an index fixed at construction. A separate instance per control lets this one class cover every
 * button on that settings screen. onClick passes the stored activity and the clicked View
 * unchanged to the chosen handler and holds no other state.
 */
package com.cydezo.pogodnik.widgets.settings;

import android.view.View;

public final class WidgetHoursOnlyClickListener implements View.OnClickListener {
    /**
     * Final, so the handler an instance calls cannot change after construction.
     */
    public final int index;
    /**
     * Passed as the first argument to every handler.
     */
    public final WidgetHoursOnlySettingsActivity activity;

    public WidgetHoursOnlyClickListener(WidgetHoursOnlySettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indices 0 to 8 map one to one onto handlers. Index 0, for example, calls onBackClick and
        // index 8 calls onClearHistoryClick.
        switch (this.index) {
            case 0:
                WidgetHoursOnlySettingsActivity.onBackClick(this.activity, view);
                break;
            case 1:
                WidgetHoursOnlySettingsActivity.onMainPlaceClick(this.activity, view);
                break;
            case 2:
                WidgetHoursOnlySettingsActivity.onDevicePositionClick(this.activity, view);
                break;
            case 3:
                WidgetHoursOnlySettingsActivity.onVoiceClick(this.activity, view);
                break;
            case 4:
                WidgetHoursOnlySettingsActivity.onLightThemeClick(this.activity, view);
                break;
            case 5:
                WidgetHoursOnlySettingsActivity.onDarkThemeClick(this.activity, view);
                break;
            case 6:
                WidgetHoursOnlySettingsActivity.onBackgroundColorClick(this.activity, view);
                break;
            case 7:
                WidgetHoursOnlySettingsActivity.onTextColorClick(this.activity, view);
                break;
            case 8:
                WidgetHoursOnlySettingsActivity.onClearHistoryClick(this.activity, view);
                break;
            // Index 9 and any value outside 0 to 8, negative included, reach this branch. An
            // out-of-range index is not rejected and acts as the save option.
            default:
                WidgetHoursOnlySettingsActivity.onSaveClick(this.activity, view);
                break;
        }
    }
}
