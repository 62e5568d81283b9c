/*
 * Fetches weather for a center in up to six attempts, waiting five seconds after each failure
 * except the last, so at most 25 seconds of waiting; null means all six attempts failed.
 */
package com.cydezo.pogodnik.widgets.settings

import android.util.Log
import com.cydezo.pogodnik.api.data.WeatherResponse
import kotlinx.coroutines.delay
import network.WeatherApiRepository

suspend fun WidgetDaysOnlySettingsActivity.getWeatherData(
    center: String,
    repository: WeatherApiRepository
): WeatherResponse? {
    var attempts = 0
    val maxAttempts = 6
    while (attempts < maxAttempts) {
        try {
            return repository.getWeather(center, 24)
        } catch (e: Exception) {
            Log.e("fetchWeatherData", "Attempt $attempts failed: ${e.message}", e)
            attempts++
            if (attempts < maxAttempts) {
                delay(5000)
            }
        }
    }
    return null
}
