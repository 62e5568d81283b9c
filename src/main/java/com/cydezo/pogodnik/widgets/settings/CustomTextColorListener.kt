/*
 * Handles OK in the text colour picker: it switches to the custom theme, stores the picked colour
 * unchanged with no alpha applied, and redraws the preview.
 */
package com.cydezo.pogodnik.widgets.settings

import yuku.ambilwarna.AmbilWarnaDialog
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener

class CustomTextColorListener(private val activity: WidgetDaysSettingsActivity) : OnAmbilWarnaListener {
    override fun onCancel(dialog: AmbilWarnaDialog?) {}
    override fun onOk(dialog: AmbilWarnaDialog?, color: Int) = with(activity) {
        selectedTheme = "custom"
        // Apply text color from palette
        customTextColor = color
        updateWidgetPreview()
    }
}
