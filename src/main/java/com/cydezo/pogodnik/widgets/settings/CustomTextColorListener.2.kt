package com.cydezo.pogodnik.widgets.settings

import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Слушатель изменений цвета текста в [AmbilWarnaDialog].
 *
 * Меняет тему на пользовательскую и обновляет предпросмотр.
 */
class CustomTextColorListener(
    private val activity: WidgetHoursSettingsActivity
) : AmbilWarnaDialog.OnAmbilWarnaListener {
    /**
     * Any confirmed text colour turns a preset theme into "custom". The colour is stored as given,
     * with no alpha applied.
     */
    override fun onOk(dialog: AmbilWarnaDialog?, color: Int) {
        // При подтверждении цвета переключаем тему на пользовательскую
        activity.selectedTheme = "custom"
        // Сохраняем выбранный цвет текста
        activity.customTextColor = color
        // Обновляем предпросмотр виджета
        activity.updateWidgetPreview()
    }

    /**
     * Cancelling leaves the theme and colours unchanged.
     */
    override fun onCancel(dialog: AmbilWarnaDialog?) = Unit
}
