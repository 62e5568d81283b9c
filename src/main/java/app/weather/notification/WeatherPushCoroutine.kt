/*
 * Builds and shows the hourly weather push notification. It picks a location from preferences and
 * takes the best available forecast response. It reads one hourly entry and formats temperature,
 * feels-like, wind, precipitation and a description by the user's unit and language preferences,
 * then shows the notification if notifications are allowed. Missing data or any thrown exception
 * leads to showErrorNotification instead.
 */
package app.weather.notification

import android.util.Log
import weather.WeatherDescriptions
import formatting.WindDirectionFormatter
import app.util.Prefs as AppPrefs
import app.util.TimeFormatUtils
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.db.WeatherRepository
import kotlin.math.max

suspend fun WeatherFetcher.weatherPushCoroutine(db: WeatherRepository, fetched: WeatherResponse? = null) {
    try {
        // When the main location's center is "London", the last location is used; otherwise the
        // main location is kept.
        val location = if (AppPrefs.loadMainLocation().center == "London") {
            AppPrefs.loadLastLocation()
        } else {
            AppPrefs.loadMainLocation()
        }

        // A freshly fetched response wins, then a widget response saved for this center; the
        // database copy is read only when neither exists.
        val cached = AppPrefs.loadWidgetResponse(context, location.center)
        val response = fetched ?: cached ?: loadCachedWeather(db)

        // An empty day list, or an empty hourly list for the first day, ends with an error
        // notification before any hourly field is read.
        if (response?.data?.weather.isNullOrEmpty() || response.data.weather[0].hourly.isEmpty()) {
            showErrorNotification()
            return
        }

        // The hourly index comes from TimeFormatUtils; an index past the end of the list yields
        // the error notification rather than an exception.
        val hourDiff = TimeFormatUtils.advanceNotificationTime()
        val hour = response.data.weather[0].hourly.getOrNull(hourDiff) ?: run {
            showErrorNotification()
            return
        }
        val cloudcover = hour.cloudcover.toInt()
        val code = hour.weatherCode.toInt()
        // A clear-sky code (113) with some cloud cover is shown as a cloudier code
        val weatherCode = when {
            // Checks run from the highest threshold down, so cloud cover 15 with code 113 gives
            // 119, while cover of 2 or less keeps 113.
            cloudcover > 20 && code == 113 -> 122
            cloudcover > 10 && code == 113 -> 119
            cloudcover > 2 && code == 113  -> 116
            else -> code
        }

        val isCelsius = AppPrefs.getTemperatureUnit() == "Celsius"

        val feelsLike = if (isCelsius) {
            if (hour.feelsLikeC != "-0") "${hour.feelsLikeC}°" else "0°"
        } else {
            if (hour.feelsLikeF != "-0") "${hour.feelsLikeF}°" else "0°"
        }

        // "-0" becomes "0", and values not starting with "0" or "-" get a plus sign, so "5" shows
        // "+5" while "0" and "-3" stay as they are.
        val temperature = (if (isCelsius) hour.tempC else hour.tempF)
            .let { if (it == "-0") "0" else it }
            .let { if (!it.startsWith("0") && !it.startsWith("-")) "+$it" else it }

        val windSpeedKmph = hour.windspeedKmph.toIntOrNull() ?: 0
        val windSpeedMiles = hour.windspeedMiles.toIntOrNull() ?: 0
        val windDirection = WindDirectionFormatter.format(context, hour.winddir16Point)
        // Calm is shown when either speed parses to zero or fails to parse.
        val windSpeed = if (windSpeedKmph != 0 && windSpeedMiles != 0) {
            val kmhSpeed =
                (windSpeedKmph / 3.6).let { if (it > 0 && it < 1) 1.0 else it }.toInt()
            when (AppPrefs.getSpeedUnit()) {
                "Kilometers" -> "$windDirection $kmhSpeed ${context.getText(R.string.kilometers)}"
                "Miles" -> "$windDirection $windSpeedMiles ${context.getText(R.string.miles)}"
                "KmH" -> "$windDirection $windSpeedKmph ${context.getText(R.string.kmh)}"
                else -> ": ="
            }
        } else {
            context.getText(R.string.calm).toString()
        }

        val rain = hour.chanceofrain.toIntOrNull() ?: 0
        val snow = hour.chanceofsnow.toIntOrNull() ?: 0
        val thunder = hour.chanceofthunder.toIntOrNull() ?: 0
        // Shows the largest of the rain, snow and thunder chances, so 30, 10 and 60 give "60%".
        val probPrecipitation = "${max(rain, max(snow, thunder))}%"

        val precipitation = when (AppPrefs.getPrecipitationUnit()) {
            "mm" -> "${hour.precipMM} ${context.getText(R.string.mm)}"
            else -> {
                // If millimetres are nonzero but inches read "0.0", a minimum of 0.05 inch is
                // shown.
                if (hour.precipMM != "0.0" && hour.precipInches == "0.0") {
                    "0.05 " + context.getString(R.string.inch_symbol)
                } else {
                    "${hour.precipInches} " + context.getText(R.string.inch_symbol)
                }
            }
        }

        val weatherSymbol = getWeatherSymbol(weatherCode)
        val details = "$weatherSymbol $precipitation, $probPrecipitation "
        val currentLang = WeatherDescriptions.toLocale(AppPrefs.getLanguage()).language
        val generatedDescription = WeatherDescriptions.describe(
            response,
            currentLang,
            dayIndex = 0,
            hourDiff,
            context
        )
        // The same cloud-cover overrides as the weather code pick matching strings; English uses
        // the API's own text, other languages the generated description.
        val weatherDescription = when {
            cloudcover > 20 && code == 113 -> context.getString(R.string.weather_current_122)
            cloudcover > 10 && code == 113 -> context.getString(R.string.weather_current_119)
            cloudcover > 2 && code == 113  -> context.getString(R.string.weather_current_116)
            AppPrefs.getLanguage() == "English" -> hour.weatherDesc[0].value
            else -> generatedDescription
        }

        val city = location.city
        val title = "${context.getString(R.string.feels_like_push)} $feelsLike"

        if (AppPrefs.isWeatherNotificationAllowed()) {
            showWeatherNotification(
                city,
                title,
                windSpeed,
                details,
                weatherDescription,
                weatherCode,
                temperature
            )
        }

    } catch (e: Exception) {
        // Any exception while building the notification is logged and replaced by the error
        // notification.
        Log.e("WeatherNotification", "Error generating push notification", e)
        showErrorNotification()
    }
}
