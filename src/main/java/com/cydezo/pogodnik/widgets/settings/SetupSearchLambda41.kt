package com.cydezo.pogodnik.widgets.settings

/**
 * Same behaviour as OnCreateLambda9_2: it only triggers a preview redraw.
 */
class SetupSearchLambda41(private val activity: WidgetDaysOnlySettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.updateWidgetPreview()
    }
}
