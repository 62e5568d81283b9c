/*
 * Applies a confirmed background colour from the picker dialog, switching to the custom theme and
 * redrawing the preview.
 */
package com.cydezo.pogodnik.widgets.settings

import yuku.ambilwarna.AmbilWarnaDialog
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener

class BackgroundColorListener(private val activity: NowWidgetSettingsActivity) : OnAmbilWarnaListener {
    override fun onOk(dialog: AmbilWarnaDialog?, color: Int) {
        activity.selectedTheme = "custom"
        // Stores setAlpha applied to the picked colour and currentAlpha.
        activity.customBackgroundColor = activity.setAlpha(color, activity.currentAlpha)
        activity.updateWidgetPreview()
    }
    override fun onCancel(dialog: AmbilWarnaDialog?) { }
}
