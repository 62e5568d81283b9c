package com.cydezo.pogodnik.widgets.settings

/**
 * Each invocation only asks the activity to redraw its widget preview.
 */
class DaysOnlyUpdatePreviewAction(private val activity: WidgetDaysOnlySettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.updateWidgetPreview()
    }
}
