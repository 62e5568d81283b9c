package com.cydezo.pogodnik.widgets.settings

/**
 * Действие, обновляющее предпросмотр виджета.
 */
internal class UpdatePreviewAction(
    private val activity: WidgetHoursSettingsActivity
) : () -> Unit {
    override fun invoke() {
        // Wraps the preview update so it can be passed as a function value.
        activity.updateWidgetPreview()
    }
}
