package com.cydezo.pogodnik.widgets.settings

/**
 * Adapts updateWidgetPreview to a no-argument callback after a search.
 */
class ClockUpdatePreviewAction(private val activity: WidgetClockSettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.updateWidgetPreview()
    }
}
