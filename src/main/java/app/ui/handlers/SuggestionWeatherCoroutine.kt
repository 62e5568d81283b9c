package app.ui.handlers

import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.api.data.Suggestion

/**
 * Makes one fetchWeatherInfo call per item, in sequence. The result keeps the input order and
 * size, copies the identity fields and replaces the weather fields.
 */
internal suspend fun MainActivity.suggestionsWithWeather(list : List<Suggestion>): List<Suggestion> {
    return list.map { suggestion ->
        val (temperature, conditionCode, humidity, windSpeed, timeNow) = fetchWeatherInfo(suggestion.center)
        Suggestion(
            city = suggestion.city,
            region = suggestion.region,
            temperature = temperature,
            condition = conditionCode,
            humidity = humidity,
            center = suggestion.center,
            timeNow = timeNow,
            windSpeed = windSpeed,
            countryCode = suggestion.countryCode
        )
    }
}
