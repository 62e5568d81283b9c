package com.cydezo.pogodnik.widgets.settings;

import android.view.View;

/**
 * One listener class covers the ten option views of the clock settings screen. The index set at
 * construction chooses the handler for every later click.
 */
public final class WidgetClockClickListener implements View.OnClickListener {
    public final int index;
    public final WidgetClockSettingsActivity activity;

    public WidgetClockClickListener(WidgetClockSettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                WidgetClockSettingsActivity.onOptionClick0(this.activity, view);
                break;
            case 1:
                WidgetClockSettingsActivity.onOptionClick1(this.activity, view);
                break;
            case 2:
                WidgetClockSettingsActivity.onOptionClick2(this.activity, view);
                break;
            case 3:
                WidgetClockSettingsActivity.onOptionClick3(this.activity, view);
                break;
            case 4:
                WidgetClockSettingsActivity.onOptionClick4(this.activity, view);
                break;
            case 5:
                WidgetClockSettingsActivity.onOptionClick5(this.activity, view);
                break;
            case 6:
                WidgetClockSettingsActivity.onOptionClick6(this.activity, view);
                break;
            case 7:
                WidgetClockSettingsActivity.onOptionClick7(this.activity, view);
                break;
            case 8:
                WidgetClockSettingsActivity.onOptionClick8(this.activity, view);
                break;
            // Index 9 and every other value outside 0 to 8 end up here. A mistyped index silently
            // triggers the ninth option's handler.
            default:
                WidgetClockSettingsActivity.onOptionClick9(this.activity, view);
                break;
        }
    }
}
