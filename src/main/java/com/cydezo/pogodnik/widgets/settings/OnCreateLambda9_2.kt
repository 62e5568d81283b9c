package com.cydezo.pogodnik.widgets.settings

/**
 * Each invocation only asks the activity to redraw its widget preview.
 */
class OnCreateLambda9_2(private val activity: WidgetDaysOnlySettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.updateWidgetPreview()
    }
}
