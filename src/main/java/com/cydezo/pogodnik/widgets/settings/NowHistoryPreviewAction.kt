package com.cydezo.pogodnik.widgets.settings

internal class NowHistoryPreviewAction(
    private val activity: NowWidgetSettingsActivity,
) : () -> Unit {
    /**
     * Exposes the activity's preview refresh as a no-argument callback.
     */
    override fun invoke() {
        activity.updateWidgetPreview()
    }
}
