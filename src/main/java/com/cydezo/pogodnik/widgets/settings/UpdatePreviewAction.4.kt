package com.cydezo.pogodnik.widgets.settings

class UpdatePreviewAction(private val activity: WidgetHoursOnlySettingsActivity) : Function0<Unit> {
    /**
     * Each call redraws the widget preview of the activity given at construction.
     */
    override fun invoke() {
        activity.updateWidgetPreview()
    }
}
