/*
 * Cancels the activity's current suggestion search job when invoked; does nothing if none.
 */
package com.cydezo.pogodnik.widgets.settings

class CancelSuggestionSearch(private val activity: WidgetClockSettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.suggestionViewModel.searchJob?.cancel()
    }
}
