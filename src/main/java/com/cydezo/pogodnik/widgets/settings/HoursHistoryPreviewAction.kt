package com.cydezo.pogodnik.widgets.settings

/**
 * No-argument callback that rebuilds the preview through the activity.
 */
class HoursHistoryPreviewAction(private val activity: WidgetHoursSettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.updateWidgetPreview()
    }
}
