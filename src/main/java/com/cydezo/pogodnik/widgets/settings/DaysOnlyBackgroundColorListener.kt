/*
 * Stores a picked days-only background colour under the custom theme and redraws the preview.
 */
package com.cydezo.pogodnik.widgets.settings

import yuku.ambilwarna.AmbilWarnaDialog

class DaysOnlyBackgroundColorListener(
    private val activity: WidgetDaysOnlySettingsActivity
) : AmbilWarnaDialog.OnAmbilWarnaListener {

    override fun onCancel(dialog: AmbilWarnaDialog?) {}

    override fun onOk(dialog: AmbilWarnaDialog?, color: Int) {
        activity.selectedTheme = "custom"
        // The current alpha is reapplied, so the picked colour keeps the chosen transparency.
        activity.customBackgroundColor = activity.setAlpha(color, activity.currentAlpha)
        activity.updateWidgetPreview()
    }
}
