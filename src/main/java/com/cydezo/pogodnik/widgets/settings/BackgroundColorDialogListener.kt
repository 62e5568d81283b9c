package com.cydezo.pogodnik.widgets.settings

import ui.colorpicker.ColorPickerDialog
import yuku.ambilwarna.AmbilWarnaDialog

class BackgroundColorDialogListener(
    private val activity: WidgetDaysOnlySettingsActivity
) : AmbilWarnaDialog.OnAmbilWarnaListener {

    override fun onCancel(dialog: ColorPickerDialog?) {}

    override fun onOk(dialog: ColorPickerDialog?, color: Int) {
        activity.selectedTheme = "custom"
        activity.customBackgroundColor = activity.setAlpha(color, activity.currentAlpha)
        activity.updateWidgetPreview()
    }
}
