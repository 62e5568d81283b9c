package com.cydezo.pogodnik.widgets.settings

internal class DaysHistoryPreviewAction(
    private val activity: WidgetDaysSettingsActivity,
) : () -> Unit {
    /**
     * Lets the activity's preview refresh be passed as a plain callback.
     */
    override fun invoke() {
        activity.updateWidgetPreview()
    }
}
