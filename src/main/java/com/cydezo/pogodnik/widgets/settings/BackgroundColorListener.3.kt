package com.cydezo.pogodnik.widgets.settings

import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Обработчик выбора цвета фона
 */
class BackgroundColorListener(
    private val activity: WidgetHoursOnlySettingsActivity
) : yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener {
    override fun onOk(
        dialog: AmbilWarnaDialog?,
        color: Int
    ) {
        activity.selectedTheme = "custom"
        // The picked color's alpha is replaced by currentAlpha, so the transparency setting
        // survives a new color choice.
        activity.customBackgroundColor = activity.setAlpha(color, activity.currentAlpha)
        activity.updateWidgetPreview()
    }

    override fun onCancel(dialog: AmbilWarnaDialog?) {
        // Dialog cancelled
    }
}
