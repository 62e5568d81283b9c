package com.cydezo.pogodnik.widgets.settings

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WidgetLocation
import app.util.AppPrefs

/**
 * Обработчик выбора элемента в списке подсказок.
 *
 * При выборе обновляет экран настроек, сохраняет локацию виджета
 * и обновляет превью.
 */
internal class SuggestionSelectedListener(
    private val activity: WidgetHoursSettingsActivity
) : (Suggestion?, Int) -> Unit {
    override fun invoke(selectedLocation: Suggestion?, position: Int) {
        // Скрываем список подсказок
        activity.binding.suggestionsList.visibility = View.GONE
        // A null suggestion is reported as no internet connection, and nothing is saved.
        if (selectedLocation == null) {
            // Если подсказка отсутствует, уведомляем о недоступности интернета
            Toast.makeText(
                activity,
                activity.getString(R.string.no_internet_title),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Отображаем выбранный город в SearchView
        activity.binding.searchView.setQuery("\uD83D\uDCCD " + selectedLocation.city, false)
        // Puts the cursor at the start so the prefix and the start of the city name stay in view.
        activity.binding.searchView.findViewById<EditText>(R.id.search_src_text).setSelection(0)
        AppPrefs.removeHistoryLocation(selectedLocation)
        // Показываем название выбранного города
        activity.binding.cityTitle.text = selectedLocation.city
        // Убираем фокус с поля поиска
        activity.binding.searchView.clearFocus()
        // Обновляем предварительный просмотр виджета
        activity.updateWidgetPreview()
        // Сохраняем выбранную локацию
        selectedLocation.run {
            // Requires a non-null countryCode on the suggestion; a null one throws
            // NullPointerException here.
            AppPrefs.saveWidgetLocation(
                WidgetLocation(
                    city,
                    region,
                    center,
                    countryCode!!
                )
            )
        }
    }
}
