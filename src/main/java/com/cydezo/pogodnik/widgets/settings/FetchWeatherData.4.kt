package com.cydezo.pogodnik.widgets.settings

import android.util.Log
import com.cydezo.pogodnik.api.data.WeatherResponse
import kotlinx.coroutines.delay
import weather.WeatherRepository

/**
 * Получение данных о погоде с повторными попытками
 *
 * Пытается получить данные до 6 раз с интервалом 5 секунд.
 *
 * @param repository репозиторий погоды
 * @param locationQuery запрос для получения погоды
 * @return данные о погоде или null при неудаче
 */
suspend fun WidgetHoursOnlySettingsActivity.fetchWeatherData(
    repository: WeatherRepository,
    locationQuery: String
): WeatherResponse? {

    // Attempts are numbered 0 to 5. The first success returns at once. Failures wait 5 s only
    // before attempts 1 to 5, so up to 25 s of delay passes before null.
    repeat(6) { attempt ->
        try {
            return repository.getForecast(locationQuery, 1)
        } catch (e: Exception) {
            Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)
            if (attempt < 5) {
                delay(5000)
            }
        }
    }

    return null
}
