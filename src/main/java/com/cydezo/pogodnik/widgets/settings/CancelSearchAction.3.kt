package com.cydezo.pogodnik.widgets.settings

// Adapter to handle search cancellation
class CancelSearchAction(private val activity: WidgetDaysSettingsActivity) : () -> Unit {
    override fun invoke() {
        // searchJob may be null when no search started. Then nothing happens.
        with(activity) { suggestionViewModel.searchJob?.cancel() }
    }
}
