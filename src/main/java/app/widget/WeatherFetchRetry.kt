/*
 * Fetches weather for one query with up to six attempts, logging each failure and pausing five
 * seconds between attempts. It returns null once every attempt has thrown.
 */
package app.widget

import android.util.Log
import network.WeatherApiRepository
import com.cydezo.pogodnik.api.data.WeatherResponse
import kotlinx.coroutines.delay

class WeatherFetchRetry(
    private val source: WeatherApiRepository,
    private val query: String
) {
        suspend fun fetch(): WeatherResponse? {
            val maxAttempts = 6
            repeat(maxAttempts) { attempt ->
                try {
                    return source.getWeather(query, 1)
                } catch (e: Exception) {
                    Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)
                    // No pause follows the last attempt, so the total waiting is at most 25
                    // seconds.
                    if (attempt < maxAttempts - 1) {
                        delay(5000)
                    }
                }
            }
            return null
        }
}
