package com.cydezo.pogodnik.widgets.settings

// Adapter to update preview changes
class UpdatePreviewAction(private val activity: WidgetDaysSettingsActivity) : () -> Unit {
    /**
     * Lets a plain () -> Unit callback refresh the preview.
     */
    override fun invoke() {
        activity.updateWidgetPreview()
    }
}
