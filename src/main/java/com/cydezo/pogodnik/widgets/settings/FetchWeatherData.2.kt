package com.cydezo.pogodnik.widgets.settings

import android.util.Log
import com.cydezo.pogodnik.api.data.WeatherResponse
import kotlinx.coroutines.delay
import repository.WeatherRepository2

// Up to six attempts; waits five seconds after each of the first five failures.
suspend fun fetchWeatherData(repository: WeatherRepository2, city: String): WeatherResponse? {
    var attempt = 0
    while (attempt < 6) {
        try {
            // Success returns at once; attempts are logged as 0 to 5.
            return repository.getWeather(city = city, days = 1)
        } catch (e: Exception) {
            Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)
            // No wait after the sixth failure, so null comes back straight away, after at most 25
            // s of waiting.
            if (attempt < 5) delay(5000)
        }
        attempt++
    }
    return null
}
