package com.cydezo.pogodnik.widgets.settings

class CancelSearchAction(
    private val activity: WidgetDaysOnlySettingsActivity
) : () -> Unit {

    override fun invoke() {
        activity.suggestionViewModel.searchJob?.cancel()
    }
}
