/*
 * Runs one of three static WidgetHoursOnlySettingsActivity actions on the stored activity, chosen
 * by an index fixed at construction. The caller of run decides when the action takes place.
 */
package com.cydezo.pogodnik.widgets.settings;

public final class WidgetHoursOnlyRunnable implements Runnable {
    public final int index;
    public final WidgetHoursOnlySettingsActivity activity;

    public WidgetHoursOnlyRunnable(WidgetHoursOnlySettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Index 0 shows the city selection prompt, and index 1 clears focus from the search input.
        switch (this.index) {
            case 0:
                WidgetHoursOnlySettingsActivity.showSelectCityPrompt(this.activity);
                break;
            case 1:
                WidgetHoursOnlySettingsActivity.clearSearchFocus(this.activity);
                break;
            // Any index other than 0 or 1 falls through to clearSearchQuery.
            default:
                WidgetHoursOnlySettingsActivity.clearSearchQuery(this.activity);
                break;
        }
    }
}
