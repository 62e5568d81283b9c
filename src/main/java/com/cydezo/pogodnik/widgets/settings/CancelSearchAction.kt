/*
 * Cancels the suggestion view model's running search job, if there is one.
 */
package com.cydezo.pogodnik.widgets.settings

class CancelSearchAction(private val activity: NowWidgetSettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.suggestionViewModel.searchJob?.cancel()
    }
}
