/*
 * Dispatches a click to one of ten static handlers on WidgetClockSettingsActivity, chosen by an
 * index fixed at construction. One class serves every control on the clock widget settings screen,
 * with a separate instance per control. onClick hands the stored activity and the clicked View
 * straight to the selected handler and keeps no state between clicks.
 */
package com.cydezo.pogodnik.widgets.settings;

import android.view.View;

public final class WidgetClockClickListener implements View.OnClickListener {
    /**
     * Final, so the mapping from this instance to its handler never changes once the listener
     * exists.
     */
    public final int index;
    /**
     * Passed as the first argument to every handler.
     */
    public final WidgetClockSettingsActivity activity;

    public WidgetClockClickListener(WidgetClockSettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cases 0 to 8 each name one handler. Index 8, for example, calls onClearHistoryClick.
        switch (this.index) {
            case 0:
                WidgetClockSettingsActivity.onBackClick(this.activity, view);
                break;
            case 1:
                WidgetClockSettingsActivity.onMainPlaceClick(this.activity, view);
                break;
            case 2:
                WidgetClockSettingsActivity.onDevicePositionClick(this.activity, view);
                break;
            case 3:
                WidgetClockSettingsActivity.onVoiceClick(this.activity, view);
                break;
            case 4:
                WidgetClockSettingsActivity.onLightThemeClick(this.activity, view);
                break;
            case 5:
                WidgetClockSettingsActivity.onDarkThemeClick(this.activity, view);
                break;
            case 6:
                WidgetClockSettingsActivity.onBackgroundColorClick(this.activity, view);
                break;
            case 7:
                WidgetClockSettingsActivity.onTextColorClick(this.activity, view);
                break;
            case 8:
                WidgetClockSettingsActivity.onClearHistoryClick(this.activity, view);
                break;
            // Index 9 and every other value outside 0 to 8 end up here. A mistyped index silently
            // triggers onSaveClick.
            default:
                WidgetClockSettingsActivity.onSaveClick(this.activity, view);
                break;
        }
    }
}
