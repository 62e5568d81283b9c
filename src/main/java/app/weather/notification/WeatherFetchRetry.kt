package app.weather.notification

import android.util.Log
import network.WeatherApiRepository
import com.cydezo.pogodnik.api.data.WeatherResponse
import kotlinx.coroutines.delay

// Tries the request up to six times, waiting five seconds between failed attempts
suspend fun fetchWeatherData(apiClient: WeatherApiRepository, location: String): WeatherResponse? {
    var attempt = 0
    val maxRetries = 5

    while (attempt <= maxRetries) {
        try {
            return apiClient.getWeather(location, 1)
        } catch (e: Exception) {
            Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)
            // The last failure returns null at once, without waiting.
            if (attempt < maxRetries) {
                delay(5000) // Wait before retrying
            }
            attempt++
        }
    }
    // Reached only after every attempt has thrown.
    return null
}
