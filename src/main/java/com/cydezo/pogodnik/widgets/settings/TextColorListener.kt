/*
 * Applies a confirmed text colour from the picker dialog, switching to the custom theme and
 * redrawing the preview.
 */
package com.cydezo.pogodnik.widgets.settings

import yuku.ambilwarna.AmbilWarnaDialog
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener

class TextColorListener(private val activity: NowWidgetSettingsActivity) : OnAmbilWarnaListener {
    override fun onOk(dialog: AmbilWarnaDialog?, color: Int) {
        activity.selectedTheme = "custom"
        // Stored as picked, without applying alpha.
        activity.customTextColor = color
        activity.updateWidgetPreview()
    }
    override fun onCancel(dialog: AmbilWarnaDialog?) { }
}
