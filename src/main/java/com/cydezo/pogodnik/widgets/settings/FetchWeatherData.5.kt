package com.cydezo.pogodnik.widgets.settings

import android.util.Log
import com.cydezo.pogodnik.api.data.WeatherResponse
import kotlinx.coroutines.delay
import weather.WeatherRepository

// Функция получает данные о погоде с несколькими попытками
internal suspend fun fetchWeatherData(repository: WeatherRepository, city: String): WeatherResponse? {
    // Up to six tries. The log numbers them 0 to 5, and waiting between failures can add up to 25
    // seconds.
    repeat(6) { attempt -> // Пробуем получить данные до 6 раз
        try {
            // Запрашиваем данные и возвращаем результат при успехе
            return repository.getWeather(city, 1)
        } catch (e: Exception) {
            // При ошибке логируем номер попытки и текст исключения
            Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)
            // After the last try (attempt 5) there is no wait, so null comes back at once.
            if (attempt < 5) {
                // Если попытки ещё остались, ждём 5 секунд перед повтором
                delay(5000L)
            }
        }
    }
    // После всех неудачных попыток возвращаем null
    return null
}
