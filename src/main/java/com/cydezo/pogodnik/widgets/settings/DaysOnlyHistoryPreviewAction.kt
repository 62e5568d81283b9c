package com.cydezo.pogodnik.widgets.settings

/**
 * Same behaviour as DaysOnlyUpdatePreviewAction, for a picked history or saved place: it only triggers a preview redraw.
 */
class DaysOnlyHistoryPreviewAction(private val activity: WidgetDaysOnlySettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.updateWidgetPreview()
    }
}
