/*
 * Returns a copy of each saved location with current weather filled in from its center
 * coordinates. City, region, center and country code are kept unchanged.
 */
package app.ui.handlers

import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.api.data.Suggestion

internal suspend fun MainActivity.suggestionsWithWeather(list : List<Suggestion>): List<Suggestion> {
    // `map` runs the suspend fetches one after another in list order, so the result has the same
    // size and order as the input.
    return list.map { suggestion ->
        val (tempC, tempF, weatherCode, cloudCower, isDayTime) = fetchWeatherInfo(suggestion.center)
        Suggestion(
            city = suggestion.city,
            region = suggestion.region,
            tempC = tempC,
            tempF = tempF,
            weatherCode = weatherCode,
            center = suggestion.center,
            cloudCower = cloudCower,
            isDayTime = isDayTime,
            countryCode = suggestion.countryCode
        )
    }
}
