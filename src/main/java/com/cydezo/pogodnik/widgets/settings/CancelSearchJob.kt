package com.cydezo.pogodnik.widgets.settings

/**
 * Действие, вызываемое для отмены текущей задачи поиска подсказок.
 */
internal class CancelSearchJob(
    private val activity: WidgetHoursSettingsActivity
) : () -> Unit {
    override fun invoke() {
        // Does nothing if no search is running.
        activity.suggestionViewModel.searchJob?.cancel()
    }
}
