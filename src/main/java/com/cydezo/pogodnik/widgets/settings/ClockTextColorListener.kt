/*
 * Applies a color picked in the color dialog to the clock settings screen. Cancelling the dialog
 * changes nothing.
 */
package com.cydezo.pogodnik.widgets.settings

import yuku.ambilwarna.AmbilWarnaDialog

class ClockTextColorListener(
    private val activity: WidgetClockSettingsActivity
) : AmbilWarnaDialog.OnAmbilWarnaListener {

    override fun onCancel(dialog: AmbilWarnaDialog?) {
    }

    override fun onOk(dialog: AmbilWarnaDialog?, color: Int) {
        // Both the theme and the color are set before the preview is refreshed below.
        activity.selectedTheme = "custom"
        activity.customTextColor = color
        activity.updateWidgetPreview()
    }
}
