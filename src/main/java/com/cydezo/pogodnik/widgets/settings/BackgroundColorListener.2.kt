package com.cydezo.pogodnik.widgets.settings

import yuku.ambilwarna.AmbilWarnaDialog

class BackgroundColorListener(
    private val activity: WidgetClockSettingsActivity
) : AmbilWarnaDialog.OnAmbilWarnaListener {

    override fun onCancel(context: AmbilWarnaDialog?) {
    }

    override fun onOk(context: AmbilWarnaDialog?, color: Int) {
        activity.selectedTheme = "custom"
        // The current alpha is reapplied so the picked colour keeps the chosen transparency.
        activity.customBackgroundColor = activity.setAlpha(color, activity.currentAlpha)
        activity.updateWidgetPreview()
    }
}
