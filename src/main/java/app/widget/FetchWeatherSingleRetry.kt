/*
 * Runs the same retry loop as fetchWeatherRetry with the forecast depth fixed at 1: six attempts,
 * five-second pauses between failures, then the first response or null.
 */
package app.widget

import android.util.Log
import com.cydezo.pogodnik.api.data.WeatherResponse
import network.WeatherApiRepository
import kotlinx.coroutines.delay

/**
 * Попытки получить ответ от API с одним часом.
 */
suspend fun fetchWeatherSingleRetry(
    weatherApi: WeatherApiRepository,
    location: String
): WeatherResponse? {
    val retries = 6
    for (attempt in 0 until retries) {
        try {
            // Depth 1 matches the hourly request that refreshDaysWidget makes through
            // fetchWeatherRetry.
            return weatherApi.getWeather(location, 1)
        } catch (e: Exception) {
            Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)
            if (attempt < retries - 1) delay(5 * 1000L)
        }
    }
    return null
}
