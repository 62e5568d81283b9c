package com.cydezo.pogodnik.widgets.settings

import analytics.AnalyticsProvider
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.widgets.HoursWidget
import locale.LocaleContext
import app.util.AppPrefs
import weather.WeatherApiProvider
import weather.WeatherRepository
import java.util.TimeZone

// Действие сохранения настроек виджета
internal class SaveWidgetAction(
    private val activity: WidgetHoursSettingsActivity,
    private val textColor: Int,
    private val backgroundColor: Int
) {
    /**
     * Order: check that a city is chosen, log analytics, fetch the weather, save the config,
     * refresh widgets, then return the result and finish.
     */
    suspend fun execute() {
        // Получаем текущий текст строки поиска
        val query = activity.binding.searchView.query

        // Проверяем, содержит ли запрос символ геолокации — признак выбранного города
        if ("\uD83D\uDCCD" !in query) {
            // Если город не выбран, показываем подсказку пользователю
            activity.runOnUiThread { showSelectCityPrompt(activity) }
            // Without the prefix nothing is saved and the activity stays open.
            return
        }

        LocaleContext.update(activity)
        // Получаем экземпляр Firebase Analytics
        activity.firebaseAnalytics = AnalyticsProvider.getAnalytics()
        // Подготовим Bundle с параметрами
        val params = Bundle().apply {
            putString("button_name", "w_hour_cur_a_b")
            putString("button_action", "w_hour_cur_a")
        }
        // Отправляем событие w_hour_cur_a
        activity.firebaseAnalytics.logEvent("w_hour_cur_a", params)

        // Создаём экземпляр репозитория данных о погоде
        val weatherRepository = WeatherRepository(WeatherApiProvider.getApiService())
        // The weather must be fetched before saving. saveWidgetConfig needs a non-null response,
        // and a null one throws at the !! below.
        val weatherResponse = activity.getWeatherData(AppPrefs.loadWidgetLocation().center, weatherRepository)

        // Получаем локальное время для выбранного города
        val localTime = activity.getLocalTimeForCity(AppPrefs.loadWidgetLocation().center)
        // Example: "14:35" becomes 1435.
        val timeNumeric = localTime.replace(":", "").toIntOrNull() ?: 0  // если ноль, результат будет 100
        // Rounds up to the next full hour: 1435 / 100 = 14, then (14 + 1) * 100 = 1500. "23:10"
        // gives 2400.
        val showTime = (timeNumeric / 100 + 1) * 100

        val widgetId = activity.mAppWidgetId
        val widgetTheme = activity.selectedTheme
        val cityName = AppPrefs.loadWidgetLocation().city
        val regionName = AppPrefs.loadWidgetLocation().region
        val coordinates = AppPrefs.loadWidgetLocation().center
        // The time zone is the device's own, not the chosen city's.
        val tmzn = TimeZone.getDefault().id
        // Вызываем функцию сохранения конфигурации в AppPrefs
        AppPrefs.saveWidgetConfig(

            activity = activity,
            widgetType = "Hours",
            appWidgetId = widgetId,
            theme = widgetTheme,
            textColor = textColor,
            backgroundColor = backgroundColor,
            cityName = cityName,
            cityRegion = regionName,
            coordinates = coordinates,
            weatherResponse = weatherResponse!!,
            timeEntry = showTime,
            index = 0,
            selected = true,
            timeZone = tmzn,
            countryCode = AppPrefs.loadWidgetLocation().countryCode

        )

        // Создаём интент для результата
        val resultValue = Intent()
        // Создаём экземпляр класса, отвечающего за виджет
        val widgetUpdater = HoursWidget()
        // Widgets are refreshed from the saved config before the activity returns its result.
        widgetUpdater.updateAllWidgets(activity.applicationContext, true)
        // Добавляем в интент ID виджета
        resultValue.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            activity.mAppWidgetId
        )
        // Устанавливаем результат работы активности
        activity.setResult(Activity.RESULT_OK, resultValue)
        // Завершаем активность
        activity.finish()
    }
}

/**
 * Показывает подсказку о необходимости выбрать город
 */
private fun showSelectCityPrompt(activity: WidgetHoursSettingsActivity) {
    Toast.makeText(
        activity,
        activity.getString(R.string.select_city),
        Toast.LENGTH_SHORT
    ).show()
    // Sends the user back to the search field to pick a city.
    activity.binding.searchView.requestFocus()
}
