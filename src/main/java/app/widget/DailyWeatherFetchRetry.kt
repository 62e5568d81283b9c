/*
 * Fetches a city's weather through WeatherApiRepository, making up to six attempts five seconds
 * apart. Each failure is logged, and null is returned once every attempt has failed.
 */
package app.widget

import android.util.Log
import network.WeatherApiRepository
import com.cydezo.pogodnik.api.data.WeatherResponse
import kotlinx.coroutines.delay

class DailyWeatherFetchRetry(
    private val weatherService: WeatherApiRepository,
    private val cityName: String
) {

    /**
     * Any exception counts as a failed attempt, including suspension cancellation. The log numbers
     * attempts from 0 to 5. There is no delay after the last attempt, so a total failure takes
     * about 25 seconds of waiting.
     */
    suspend fun fetchWeatherData(): WeatherResponse? {
        val maxRetries = 6
        val delayDuration = 5000L
        var attempt = 0

        while (attempt < maxRetries) {
            try {
                val response = weatherService.getWeather(cityName, 24)
                return response
            } catch (e: Exception) {
                Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)

                if (attempt < maxRetries - 1) {
                    delay(delayDuration)
                }
            }
            attempt++
        }

        return null
    }
}
