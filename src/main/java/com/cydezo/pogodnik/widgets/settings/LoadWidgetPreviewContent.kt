/*
 * Fills the widget settings preview with the saved location's current-hour weather and then loads
 * the hourly list. It reads the city and center from the saved widget location, picks the theme
 * colors, and finds the hourly entry at or after the city's local time. That entry drives the
 * wind, temperature, feels-like, description, icon and precipitation texts, each formatted by the
 * unit stored in the app settings. Because it suspends while fetching the list data, it should be
 * called from a coroutine tied to the activity.
 */
package com.cydezo.pogodnik.widgets.settings

import android.view.View
import androidx.core.content.ContextCompat
import app.util.Prefs as AppSettings
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Weather
import com.cydezo.pogodnik.api.data.WeatherResponse
import java.util.Locale
import weather.WeatherDescriptions
import formatting.WindDirectionFormatter
import icons.WeatherIconMapper
import network.WeatherApiRepository

internal suspend fun WidgetDaysSettingsActivity.loadWidgetPreviewContent(
    weatherResponse: WeatherResponse,
    iconMapper: WeatherIconMapper,
    repository: WeatherApiRepository,
) {
    val city = AppSettings.loadWidgetLocation().city
    binding.titleText.text = city

    // Reveals the header once data is ready, so the progress indicator is no longer needed.
    binding.progressTwo.visibility = View.GONE
    binding.headerLayout.visibility = View.VISIBLE
    var backgroundColor = 0
    var textColor = 0
    // Only the background gets the current alpha; the text color stays opaque, and a theme other
    // than the three handled ones throws.
    when (selectedTheme) {
        "light" -> {
            backgroundColor = setAlpha(ContextCompat.getColor(this, R.color.white), currentAlpha)
            textColor = ContextCompat.getColor(this, R.color.black)
        }
        "dark" -> {
            backgroundColor = setAlpha(ContextCompat.getColor(this, R.color.black), currentAlpha)
            textColor = ContextCompat.getColor(this, R.color.white)
        }
        "custom" -> {
            backgroundColor = setAlpha(customBackgroundColor, currentAlpha)
            textColor = customTextColor
        }
        else -> throw IllegalArgumentException("Unknown theme: $selectedTheme")
    }

    binding.headerLayout.setBackgroundColor(backgroundColor)

    binding.titleText.setTextColor(textColor)
    binding.footerText.setTextColor(textColor)
    binding.subtitleText.setTextColor(textColor)
    binding.captionText.setTextColor(textColor)
    binding.noteText.setTextColor(textColor)
    binding.valueText.setTextColor(textColor)

    // Throws if the weather list is null or empty.
    val weather: Weather = weatherResponse.data.weather!![0]
    val forecastHours = weather.hourly
    val center = AppSettings.loadWidgetLocation().center
    val localTime = getLocalTimeForCity(center)

    // Turns the local time into a comparable number, e.g. 14:30 becomes 1430; an unparsable time
    // gives 0, which selects the first hour.
    val localTimeDigits = localTime.replace(":", "").toIntOrNull() ?: 0
    val futureHourlyData =
        forecastHours.dropWhile { it.time.toInt() < localTimeDigits }
    // When every hour is earlier than now, the last hour of the day is used instead.
    val closestHour = futureHourlyData.firstOrNull() ?: forecastHours.last()
    // Same choice as the closest hour, but kept as an index for the description lookup, with the
    // last index as the fallback.
    val currentItem = forecastHours.indexOfFirst { it.time.toInt() >= localTimeDigits }
    val finalCurrentItem = if (currentItem < 0) forecastHours.lastIndex else currentItem

    val windSpeedKmh = closestHour.windspeedKmph.toIntOrNull() ?: 0
    val windSpeedMiles = closestHour.windspeedMiles.toIntOrNull() ?: 0
    val windDir16Point = closestHour.winddir16Point
    val windDirectionText = WindDirectionFormatter.format(this, windDir16Point)

    // Wind is only written out when both speeds parse to nonzero values; an unmatched speed unit
    // leaves the subtitle unchanged.
    if (windSpeedKmh != 0 && windSpeedMiles != 0) {
        if (AppSettings.getSpeedUnit() == "Kilometers") {
            // Converts km/h to m/s and truncates, e.g. 20 km/h gives 5.55 and shows 5, while 3
            // km/h gives 0.83 and is raised to 1.
            val speedInMetresPerSecond = windSpeedKmh.toDouble() / 3.6
            val formattedWindSpeed =
                if (speedInMetresPerSecond > 0 && speedInMetresPerSecond < 1) {
                    1
                } else {
                    speedInMetresPerSecond.toInt()
                }
            binding.subtitleText.text =
                "${getText(R.string.wind)}: $formattedWindSpeed ${getText(R.string.kilometers)}, $windDirectionText"
        } else if (AppSettings.getSpeedUnit() == "Miles") {
            binding.subtitleText.text =
                "${getText(R.string.wind)}: $windSpeedMiles ${getText(R.string.miles)}, $windDirectionText"
        } else if (AppSettings.getSpeedUnit() == "KmH") {
            binding.subtitleText.text =
                "${getText(R.string.wind)}: $windSpeedKmh ${getText(R.string.kmh)}, $windDirectionText"
        }
    } else {
        binding.subtitleText.text = "${getText(R.string.wind)}: ="
    }

    if (AppSettings.getTemperatureUnit() == "Celsius") {
        // A reported "-0" is shown as a plain zero.
        if (closestHour.tempC != "-0") {
            binding.captionText.text = closestHour.tempC
        } else {
            binding.captionText.text = "0°"
        }
    } else if (AppSettings.getTemperatureUnit() == "Fahrenheit") {
        if (closestHour.tempF != "-0") {
            binding.captionText.text = closestHour.tempF
        } else {
            binding.captionText.text = "0°"
        }
    }

    if (AppSettings.getTemperatureUnit() == "Celsius") {
        val feelsLikeText =
            if (closestHour.feelsLikeC != "-0") {
                "${getText(R.string.feels_like)}: ${closestHour.feelsLikeC}°"
            } else {
                "${getText(R.string.feels_like)}: 0°"
            }
        binding.footerText.text = feelsLikeText
    } else if (AppSettings.getTemperatureUnit() == "Fahrenheit") {
        val feelsLikeText =
            if (closestHour.feelsLikeF != "-0") {
                "${getText(R.string.feels_like)}: ${closestHour.feelsLikeF}°"
            } else {
                "${getText(R.string.feels_like)}: 0°"
            }
        binding.footerText.text = feelsLikeText
    }

    // With weather code 113, cloud cover chooses the text from the highest threshold down, e.g. 15
    // fails the test above 20, passes the test above 10 and picks weather_current_119; cover of 2
    // or less, or any other code, falls through to the description lookup.
    val headerText =
        when {
            closestHour.cloudcover.toInt() > 20 && closestHour.weatherCode.toInt() == 113 -> {
                getString(R.string.weather_current_122)
            }
            closestHour.cloudcover.toInt() > 10 && closestHour.weatherCode.toInt() == 113 -> {
                getString(R.string.weather_current_119)
            }
            closestHour.cloudcover.toInt() > 2 && closestHour.weatherCode.toInt() == 113 -> {
                getString(R.string.weather_current_116)
            }
            else ->
                WeatherDescriptions.describe(
                    weatherResponse,
                    if (AppSettings.getLanguage() == "English") "en" else Locale.getDefault().language,
                    0,
                    finalCurrentItem,
                    this,
                )
        }

    binding.noteText.text = headerText
    // The icon depends on the weather code, cloud cover and day flag together.
    val badgeIcon =
        iconMapper.getIconResource(
            closestHour.weatherCode.toInt(),
            closestHour.cloudcover.toInt(),
            closestHour.isdaytime,
        )
    binding.badgeImage.setImageResource(badgeIcon)

    // Takes the greatest of the rain, snow and thunder chances, compared as strings, and appends a
    // percent sign.
    val chanceOfPrecipitation = (
        maxOf(
            closestHour.chanceofrain,
            closestHour.chanceofsnow,
            closestHour.chanceofthunder,
        )
    ) + "%"

    // Both "0" and "0.0" count as no precipitation, and the amount is added only if the millimetre
    // or inch value is nonzero.
    val valueText = if (closestHour.precipMM != "0" && closestHour.precipMM != "0.0" ||
        closestHour.precipInches != "0" && closestHour.precipInches != "0.0"
    ) {
        if (AppSettings.getPrecipitationUnit() == "mm") {
            ", ${closestHour.precipMM ?: ""} ${getString(R.string.mm)}"
        } else {
            // When millimetres are nonzero but the inch value is "0.0", a 0.05 inch figure is
            // shown.
            if (closestHour.precipMM != "0.0" && closestHour.precipInches == "0.0") {
                ", 0.05 " + getString(R.string.inches)
            } else {
                ", ${closestHour.precipInches ?: ""} ${getText(R.string.inches)}"
            }
        }
    } else {
        ""
    }

    binding.valueText.text = getString(R.string.precipitation) + " " + chanceOfPrecipitation + " " + valueText

    // Suspends while the 24 entries for the saved center are fetched.
    val dailyResponse =
        getWeatherData(
            AppSettings.loadWidgetLocation().center,
            repository,
            24,
        )

    // Throws if the fetch returned null; the theme text color is passed so the list matches the
    // header.
    updateRecyclerView(dailyResponse!!, textColor)
}
