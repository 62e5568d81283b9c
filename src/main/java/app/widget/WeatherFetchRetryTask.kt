/*
 * Calls the repository for one query up to six times, logging every thrown exception and waiting
 * five seconds before retrying. It returns the first successful response, or null.
 */
package app.widget

import android.util.Log
import network.WeatherApiRepository
import com.cydezo.pogodnik.api.data.WeatherResponse
import kotlinx.coroutines.delay

class WeatherFetchRetryTask(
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
                // The delay is skipped after the sixth failure, so null comes back without a final
                // wait.
                if (attempt < maxAttempts - 1) {
                    delay(5000)
                }
            }
        }
        return null
    }
}
