package com.cydezo.pogodnik.widgets.settings

/**
 * Adapts updateWidgetPreview to a no-argument callback when the screen is created.
 */
class UpdatePreviewOnCreate(private val activity: WidgetClockSettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.updateWidgetPreview()
    }
}
