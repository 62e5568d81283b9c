package com.cydezo.pogodnik.widgets.settings

import android.os.Build
import android.view.View
import android.widget.EditText
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WidgetLocation
import com.google.android.gms.location.LocationServices
import app.util.Prefs as AppPrefs
import utils.GeoUtils

// Действие, которое подставляет основную локацию пользователя в настройки виджета
internal class LocationLookupAction(private val activity: WidgetHoursSettingsActivity) {
    /**
     * A missing city or region becomes an empty string, so the search field still gets the prefix
     * and counts as chosen.
     */
    suspend fun execute() {
        // Загружаем основную локацию из настроек приложения
        val mainLocation = AppPrefs.loadMainLocation()

        // Название города или пустая строка
        val cityName = mainLocation.city ?: ""

        // Название региона или пустая строка
        val regionName = mainLocation.region ?: ""

        // Координаты города
        val coordinates = mainLocation.center

        // Получаем код страны, если он уже сохранён
        var countryCode = mainLocation.countryCode

        // Если код страны не сохранён, определяем его по координатам
        if (countryCode == null && coordinates != null) {
            // Создаём клиент сервисов геолокации
            LocationServices.getFusedLocationProviderClient(activity)
            // The country code is worked out only when none is stored and coordinates exist.
            // Otherwise an empty string is saved.
            countryCode = GeoUtils.getCountryCode(coordinates) ?: ""
        }
        // Используем полученное значение или пустую строку
        val cCode: String = countryCode ?: ""
        // Добавляем символ геолокации перед названием
        activity.binding.searchView.setQuery("\uD83D\uDCCD $cityName", true)
        // Unlike a picked suggestion, this query is submitted (true), so the search view's submit
        // handling runs.
        activity.binding.searchView.findViewById<EditText>(R.id.search_src_text).setSelection(0)

        // Показываем блок выбранной локации
        activity.binding.selectedLocationView.visibility = View.VISIBLE

        // Скрываем заглушку локации
        activity.binding.locationPlaceholder.visibility = View.GONE

        // Отображаем название города в TextView
        activity.binding.cityTitle.text = cityName

        // Обновляем предварительный просмотр виджета с погодой
        activity.updateWidgetPreview()

        // Проверяем, что координаты существуют, и сохраняем локацию в настройках
        coordinates?.run {
            // Without coordinates the screen still shows the city, but the saved widget location
            // stays as it was.
            val widgetLocation = WidgetLocation(cityName, regionName, coordinates, cCode)
            AppPrefs.saveWidgetLocation(widgetLocation)
        }

        // Убираем фокус с поля ввода
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Focus is cleared only on API 28 and later. On older versions the search field keeps
            // focus.
            activity.binding.searchView.clearFocus()
        }
    }
}
