/*
 * Dispatches a click to one of ten static handlers on WidgetDaysOnlySettingsActivity, chosen by an
 * index fixed at construction. A separate instance per control lets this one class cover every
 * button on that settings screen. onClick passes the stored activity and the clicked View
 * unchanged to the chosen handler and holds no other state.
 */
package com.cydezo.pogodnik.widgets.settings;

import android.view.View;

public final class WidgetDaysOnlyClickListener implements View.OnClickListener {
    /**
     * Final, so the handler an instance calls cannot change after construction.
     */
    public final int index;
    /**
     * Passed as the first argument to every handler.
     */
    public final WidgetDaysOnlySettingsActivity activity;

    public WidgetDaysOnlyClickListener(WidgetDaysOnlySettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indices 0 to 8 map one to one onto handlers. Index 3, for example, calls onVoiceClick
        // and index 6 calls onBackgroundColorClick.
        switch (this.index) {
            case 0:
                WidgetDaysOnlySettingsActivity.onBackClick(this.activity, view);
                break;
            case 1:
                WidgetDaysOnlySettingsActivity.onMainPlaceClick(this.activity, view);
                break;
            case 2:
                WidgetDaysOnlySettingsActivity.onDevicePositionClick(this.activity, view);
                break;
            case 3:
                WidgetDaysOnlySettingsActivity.onVoiceClick(this.activity, view);
                break;
            case 4:
                WidgetDaysOnlySettingsActivity.onLightThemeClick(this.activity, view);
                break;
            case 5:
                WidgetDaysOnlySettingsActivity.onDarkThemeClick(this.activity, view);
                break;
            case 6:
                WidgetDaysOnlySettingsActivity.onBackgroundColorClick(this.activity, view);
                break;
            case 7:
                WidgetDaysOnlySettingsActivity.onTextColorClick(this.activity, view);
                break;
            case 8:
                WidgetDaysOnlySettingsActivity.onClearHistoryClick(this.activity, view);
                break;
            // Index 9 and any value outside 0 to 8, negative included, reach this branch. An
            // out-of-range index is not rejected and acts as the save option.
            default:
                WidgetDaysOnlySettingsActivity.onSaveClick(this.activity, view);
                break;
        }
    }
}
