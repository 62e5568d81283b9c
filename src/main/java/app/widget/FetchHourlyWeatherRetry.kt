/*
 * Fetches weather for a center in up to six attempts, pausing five seconds only between attempts,
 * logging each exception and returning null once all six have thrown.
 */
package app.widget

import android.util.Log
import network.WeatherApiRepository
import com.cydezo.pogodnik.api.data.WeatherResponse
import kotlinx.coroutines.delay

suspend fun fetchHourlyWeatherRetry(repository: WeatherApiRepository, center: String): WeatherResponse? {
    val maxRetries = 6
    for (attempt in 0 until maxRetries) {
        try {
            return repository.getWeather(center, 1)
        } catch (e: Exception) {
            Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)
        }
        if (attempt < maxRetries - 1) {
            delay(5000) // wait before retry
        }
    }
    // if all retries fail
    return null
}
