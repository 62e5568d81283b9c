package com.cydezo.pogodnik.widgets.settings

/**
 * Отмена текущего поиска
 */
class CancelSearchAction(
    private val activity: WidgetHoursOnlySettingsActivity
) : () -> Unit {
    override fun invoke() {
        // With no running search this does nothing. The job is cancelled without a cause.
        activity.suggestionViewModel.searchJob?.cancel(null)
    }
}
