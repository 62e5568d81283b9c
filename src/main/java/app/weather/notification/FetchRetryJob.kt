/*
 * Requests weather for a location with argument 1, retrying up to six times with five seconds
 * between failed attempts, and returns null only after all six throw.
 */
package app.weather.notification

import android.util.Log

import com.cydezo.pogodnik.api.data.WeatherResponse

import kotlinx.coroutines.delay
import network.WeatherApiRepository

class FetchRetryJob(val weatherApi: WeatherApiRepository, val location: String) {
    suspend fun run(): WeatherResponse? {
        val maxRetries = 6
        val retryDelay = 5000L
        var attempt = 0

        while (attempt < maxRetries) {
            try {
                return weatherApi.getWeather(location, 1)
            } catch (e: Exception) {
                // attempt is zero-based, so the six logged failures read 0 to 5.
                Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)

                // There is no wait after the sixth failure, so null comes back at once.
                if (attempt < maxRetries - 1) {
                    delay(retryDelay)
                }
            }
            attempt++
        }
        return null
    }
}
