/*
 * Runs one of three static NowWidgetSettingsActivity actions on the stored activity, picked by an
 * index fixed at construction. When run executes, and on which thread, is decided by whoever calls
 * it.
 */
package com.cydezo.pogodnik.widgets.settings;

public final class NowWidgetRunnable implements Runnable {
    public final int index;
    public final NowWidgetSettingsActivity activity;

    public NowWidgetRunnable(NowWidgetSettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Index 0 prompts for a city, and index 1 clears focus from the search input.
        switch (this.index) {
            case 0:
                NowWidgetSettingsActivity.showSelectCityPrompt(this.activity);
                break;
            case 1:
                NowWidgetSettingsActivity.clearSearchFocus(this.activity);
                break;
            // Any index other than 0 and 1 runs clearSearchQuery.
            default:
                NowWidgetSettingsActivity.clearSearchQuery(this.activity);
                break;
        }
    }
}
