/*
 * Routes a view click to one of ten static handlers on NowWidgetSettingsActivity, chosen by an int
 * fixed when the listener is built. Each instance carries the activity and that index, so one
 * class can serve every button on the screen, given one listener per control with its own index.
 * onClick passes the stored activity and the clicked View unchanged to the matching handler and
 * does nothing else.
 */
package com.cydezo.pogodnik.widgets.settings;

import android.view.View;

public final class NowWidgetClickListener implements View.OnClickListener {
    /**
     * Picks the handler in onClick. Because it is final, an instance calls the same handler on
     * every click.
     */
    public final int index;
    public final NowWidgetSettingsActivity activity;

    public NowWidgetClickListener(NowWidgetSettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indices 0 to 8 map one to one onto their handlers. A listener built with index 5, for
        // example, calls onDarkThemeClick.
        switch (this.index) {
            case 0:
                NowWidgetSettingsActivity.onBackClick(this.activity, view);
                break;
            case 1:
                NowWidgetSettingsActivity.onMainPlaceClick(this.activity, view);
                break;
            case 2:
                NowWidgetSettingsActivity.onDevicePositionClick(this.activity, view);
                break;
            case 3:
                NowWidgetSettingsActivity.onVoiceClick(this.activity, view);
                break;
            case 4:
                NowWidgetSettingsActivity.onLightThemeClick(this.activity, view);
                break;
            case 5:
                NowWidgetSettingsActivity.onDarkThemeClick(this.activity, view);
                break;
            case 6:
                NowWidgetSettingsActivity.onBackgroundColorClick(this.activity, view);
                break;
            case 7:
                NowWidgetSettingsActivity.onTextColorClick(this.activity, view);
                break;
            case 8:
                NowWidgetSettingsActivity.onClearHistoryClick(this.activity, view);
                break;
            // Index 9 and any value outside 0 to 8, negative ones included, fall through here. A
            // wrong index therefore reaches onSaveClick without any error.
            default:
                NowWidgetSettingsActivity.onSaveClick(this.activity, view);
                break;
        }
    }
}
