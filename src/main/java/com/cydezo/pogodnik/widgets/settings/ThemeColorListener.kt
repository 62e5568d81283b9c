package com.cydezo.pogodnik.widgets.settings

import yuku.ambilwarna.AmbilWarnaDialog

class ThemeColorListener(
    private val activity: WidgetClockSettingsActivity
) : AmbilWarnaDialog.OnAmbilWarnaListener {

    /**
     * Cancelling keeps the previous theme and colours.
     */
    override fun onCancel(context: AmbilWarnaDialog?) {
    }

    override fun onOk(context: AmbilWarnaDialog?, color: Int) {
        // Any picked colour switches the theme to custom.
        activity.selectedTheme = "custom"
        activity.customTextColor = color
        activity.updateWidgetPreview()
    }
}
