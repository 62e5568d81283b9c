/*
 * Runs one of three static WidgetDaysSettingsActivity actions on the stored activity, chosen by an
 * index fixed at construction. When the action happens depends on whoever calls run.
 */
package com.cydezo.pogodnik.widgets.settings;

public final class WidgetDaysRunnable implements Runnable {
    public final int index;
    public final WidgetDaysSettingsActivity activity;

    public WidgetDaysRunnable(WidgetDaysSettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Index 0 shows the city selection prompt, and index 1 clears focus from the search input.
        switch (this.index) {
            case 0:
                WidgetDaysSettingsActivity.showSelectCityPrompt(this.activity);
                break;
            case 1:
                WidgetDaysSettingsActivity.clearSearchFocus(this.activity);
                break;
            // Every index except 0 and 1 runs clearSearchQuery.
            default:
                WidgetDaysSettingsActivity.clearSearchQuery(this.activity);
                break;
        }
    }
}
