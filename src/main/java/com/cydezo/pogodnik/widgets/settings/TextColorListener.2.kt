package com.cydezo.pogodnik.widgets.settings

import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Обработчик выбора цвета текста
 */
class TextColorListener(
    private val activity: WidgetHoursOnlySettingsActivity
) : yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener {
    override fun onOk(
        dialog: AmbilWarnaDialog?,
        color: Int
    ) {
        // Any custom pick switches the theme to "custom" so the color is not overridden by a
        // preset.
        activity.selectedTheme = "custom"

        activity.customTextColor = color

        activity.updateWidgetPreview()
    }

    /**
     * Cancelling leaves theme and colors unchanged.
     */
    override fun onCancel(dialog: AmbilWarnaDialog?) {
        // Dialog cancelled
    }
}
