/*
 * Runs one of three static WidgetDaysOnlySettingsActivity actions on the stored activity, chosen
 * by an index fixed at construction. The caller of run decides when the action takes place.
 */
package com.cydezo.pogodnik.widgets.settings;

public final class WidgetDaysOnlyRunnable implements Runnable {
    public final int index;
    public final WidgetDaysOnlySettingsActivity activity;

    public WidgetDaysOnlyRunnable(WidgetDaysOnlySettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Index 0 shows the city selection prompt, and index 1 clears focus from the search input.
        switch (this.index) {
            case 0:
                WidgetDaysOnlySettingsActivity.showSelectCityPrompt(this.activity);
                break;
            case 1:
                WidgetDaysOnlySettingsActivity.clearSearchFocus(this.activity);
                break;
            // Any index other than 0 or 1 falls through to clearSearchQuery.
            default:
                WidgetDaysOnlySettingsActivity.clearSearchQuery(this.activity);
                break;
        }
    }
}
