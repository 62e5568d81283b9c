/*
 * Handles OK in the background colour picker: it switches the widget to the custom theme, keeps
 * the picked colour with the activity's current alpha and redraws the preview.
 */
package com.cydezo.pogodnik.widgets.settings

import yuku.ambilwarna.AmbilWarnaDialog
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener

class CustomBackgroundColorListener(private val activity: WidgetDaysSettingsActivity) : OnAmbilWarnaListener {
    override fun onCancel(dialog: AmbilWarnaDialog?) {}
    override fun onOk(dialog: AmbilWarnaDialog?, color: Int) = with(activity) {
        selectedTheme = "custom"
        // Apply background color with current alpha
        customBackgroundColor = setAlpha(color, currentAlpha)
        updateWidgetPreview()
    }
}
