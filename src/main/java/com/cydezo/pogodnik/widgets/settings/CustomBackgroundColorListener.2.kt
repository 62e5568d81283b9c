package com.cydezo.pogodnik.widgets.settings

import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Слушатель выбора цвета фона для [AmbilWarnaDialog].
 *
 * Включает режим пользовательской темы и повторно применяет текущую
 * прозрачность к выбранному цвету.
 */
class CustomBackgroundColorListener(
    private val activity: WidgetHoursSettingsActivity
) : AmbilWarnaDialog.OnAmbilWarnaListener {
    /**
     * The current alpha is applied to the picked colour, so a new background colour keeps the
     * transparency already set.
     */
    override fun onOk(dialog: AmbilWarnaDialog?, color: Int) {
        // При подтверждении цвета переключаем тему на пользовательскую
        activity.selectedTheme = "custom"
        // Сохраняем выбранный цвет с текущей прозрачностью
        activity.customBackgroundColor =
            activity.setAlpha(color, activity.currentAlpha)
        // Обновляем предпросмотр виджета
        activity.updateWidgetPreview()
    }

    override fun onCancel(dialog: AmbilWarnaDialog?) = Unit
}
