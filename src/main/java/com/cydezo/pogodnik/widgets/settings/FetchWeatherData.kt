package com.cydezo.pogodnik.widgets.settings

import android.util.Log
import com.cydezo.pogodnik.api.data.WeatherResponse
import kotlinx.coroutines.delay
import network.WeatherApiRepository

// Helper to attempt WeatherApiRepository.getWeather(center, 1) up to 6 times.
// Waits 5 seconds between attempts.
internal suspend fun fetchWeatherData(repository: WeatherApiRepository, center: String): WeatherResponse? {
    // Attempts are numbered 0 to 5, and the first success returns at once, so at most five
    // 5-second waits happen.
    repeat(6) { attempt ->
        try {
            return repository.getWeather(center, 1)
        } catch (e: Exception) {
            Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)
            // Wait for 5 seconds before the next attempt, except after the last try.
            if (attempt < 5) delay(5_000)
        }
    }
    // Reached only when all six attempts threw.
    return null
}
