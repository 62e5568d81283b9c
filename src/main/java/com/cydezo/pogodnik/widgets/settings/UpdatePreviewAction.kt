/*
 * Exposes the activity's preview refresh as a plain no-argument callback.
 */
package com.cydezo.pogodnik.widgets.settings

class UpdatePreviewAction(private val activity: WidgetSettingsActivity) : () -> Unit {
    override fun invoke() {
        activity.updateWidgetPreview()
    }
}
