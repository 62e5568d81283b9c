package com.cydezo.pogodnik.widgets.settings

/**
 * Обновление превью виджета
 */
class UpdatePreviewAction(
    private val activity: WidgetHoursOnlySettingsActivity
) : () -> Unit {
    /**
     * Wraps updateWidgetPreview as a plain () -> Unit so it can be passed where a callback is
     * expected.
     */
    override fun invoke() {
        activity.updateWidgetPreview()
    }
}
