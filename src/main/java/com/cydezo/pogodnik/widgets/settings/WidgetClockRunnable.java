/*
 * Runs one of three static WidgetClockSettingsActivity actions on the stored activity, selected by
 * an index fixed at construction. The caller of run decides when the action happens.
 */
package com.cydezo.pogodnik.widgets.settings;

public final class WidgetClockRunnable implements Runnable {
    public final int index;
    public final WidgetClockSettingsActivity activity;

    public WidgetClockRunnable(WidgetClockSettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Index 0 shows the city selection prompt, and index 1 clears focus from the search input.
        switch (this.index) {
            case 0:
                WidgetClockSettingsActivity.showSelectCityPrompt(this.activity);
                break;
            case 1:
                WidgetClockSettingsActivity.clearSearchFocus(this.activity);
                break;
            // Every index except 0 and 1 runs clearSearchQuery.
            default:
                WidgetClockSettingsActivity.clearSearchQuery(this.activity);
                break;
        }
    }
}
