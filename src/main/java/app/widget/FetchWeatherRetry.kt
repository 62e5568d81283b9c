/*
 * Calls getWeather up to six times, waiting five seconds after each failed attempt except the
 * last, and returns the first response it gets or null once every attempt has thrown.
 */
package app.widget

import android.util.Log
import network.WeatherApiRepository
import kotlinx.coroutines.delay
import com.cydezo.pogodnik.api.data.WeatherResponse

/**
 * Попытки получить ответ от API с числом retries.
 */
suspend fun fetchWeatherRetry(
    weatherApi: WeatherApiRepository,
    location: String,
    forecastDepth: Int
): WeatherResponse? {
    val retries = 6
    for (attempt in 0 until retries) {
        try {
            // A response carrying an error field is returned as is, not retried; only thrown
            // exceptions lead to another attempt.
            return weatherApi.getWeather(location, forecastDepth)
        } catch (e: Exception) {
            Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)
            // No pause follows the sixth failure, so the total waiting is at most five delays, or
            // 25 seconds.
            if (attempt < retries - 1) delay(5 * 1000L)
        }
    }
    return null
}
