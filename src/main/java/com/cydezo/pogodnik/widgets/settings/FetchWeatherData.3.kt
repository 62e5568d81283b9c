package com.cydezo.pogodnik.widgets.settings

import android.util.Log
import com.cydezo.pogodnik.api.data.WeatherResponse
import kotlinx.coroutines.delay
import network.WeatherRepository

/**
 * Fetches weather data in up to 6 attempts, waiting 5 seconds after each failure except the last
 */
suspend fun fetchWeatherData(repository: WeatherRepository, city: String, tp: Int): WeatherResponse? {
    // attempt counts from 0, so logs show 0 to 5. The worst case waits 5 × 5 s = 25 s before
    // returning null.
    repeat(6) { attempt ->
        try {
            return repository.getWeather(city, tp) // Early return on success
        } catch (e: Exception) {
            Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)
            if (attempt < 5) {
                delay(5000)
            }
        }
    }
    return null // All attempts failed
}
