package com.cydezo.pogodnik.widgets.settings

/**
 * Adapts updateWidgetPreview to a no-argument callback for a picked history or saved place.
 */
class ClockHistoryPreviewAction(private val activity: WidgetClockSettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.updateWidgetPreview()
    }
}
