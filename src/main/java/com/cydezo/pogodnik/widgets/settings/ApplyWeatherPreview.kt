/*
 * Fills the widget customization preview from a forecast response. It shows the city and preview
 * container, derives background and text colours from the selected theme and alpha, then picks the
 * hourly row matching the city's local time. That row goes to private helpers, each filling one
 * preview field: wind, temperature, feels-like, condition with icon, and precipitation. The
 * helpers read unit and language preferences at call time, so the preview follows the current
 * settings.
 */
package com.cydezo.pogodnik.widgets.settings

import android.view.View
import androidx.core.content.ContextCompat
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Hourly
import com.cydezo.pogodnik.api.data.WeatherResponse
import weather.WeatherDescriptions
import icons.WeatherIconMapper
import java.util.Locale
import app.util.Prefs as AppPrefs
import formatting.WindDirectionFormatter

/**
 * Applies the current forecast preview to the customization UI.
 */
internal suspend fun NowWidgetSettingsActivity.applyWeatherPreview(
    weatherResponse: WeatherResponse,
    iconMapper: WeatherIconMapper,
) {
    binding.previewCity.text = AppPrefs.loadWidgetLocation().city
    binding.previewPlaceholder.visibility = View.GONE
    binding.previewContainer.visibility = View.VISIBLE

    // Light and dark use fixed colours, and custom uses the user's colours. In each case
    // currentAlpha is applied only to the background. Any other theme value throws.
    val (backgroundColor, textColor) = when (selectedTheme) {
        "light" -> {
            val background = setAlpha(ContextCompat.getColor(this, R.color.white), currentAlpha)
            background to ContextCompat.getColor(this, R.color.black)
        }
        "dark" -> {
            val background = setAlpha(ContextCompat.getColor(this, R.color.black), currentAlpha)
            background to ContextCompat.getColor(this, R.color.white)
        }
        "custom" -> {
            setAlpha(customBackgroundColor, currentAlpha) to customTextColor
        }
        else -> throw IllegalArgumentException("Unknown theme: $selectedTheme")
    }

    binding.previewContainer.setBackgroundColor(backgroundColor)
    binding.previewCity.setTextColor(textColor)
    binding.previewFeelsLike.setTextColor(textColor)
    binding.previewWind.setTextColor(textColor)
    binding.previewTemperature.setTextColor(textColor)
    binding.previewDescription.setTextColor(textColor)
    binding.previewPrecipitation.setTextColor(textColor)

    // Only the first day's hourly rows are used. A null or empty weather list throws here.
    val forecastRows = weatherResponse.data.weather!![0].hourly
    val localTime = getLocalTimeForCity(AppPrefs.loadWidgetLocation().center)
    // For example, "14:30" becomes 1430, which is compared numerically with each row's time. An
    // unparsable time falls back to 0, which selects the first row.
    val localTimeDigits = localTime.replace(":", "").toIntOrNull() ?: 0
    // Rows earlier than now are dropped. If every row is earlier, the last row is kept, so at 2330
    // with a final row at 2100 the 2100 row is used.
    val remainingRows =
        forecastRows
            .dropWhile { it.time.toInt() < localTimeDigits }
            .ifEmpty { listOf(forecastRows.last()) }
    val currentHour = remainingRows[0]
    // Uses the same test as dropWhile, so this index points at currentHour within forecastRows.
    val startTimeIndex =
        forecastRows
            .indexOfFirst { it.time.toInt() >= localTimeDigits }
            .takeIf { it >= 0 }
            ?: forecastRows.lastIndex

    // Each helper reads only currentHour, except the condition helper, which also needs the whole
    // response and startTimeIndex.
    updateWindPreview(currentHour)
    updateTemperaturePreview(currentHour)
    updateFeelsLikePreview(currentHour)
    updateConditionPreview(weatherResponse, iconMapper, currentHour, startTimeIndex)
    updatePrecipitationPreview(currentHour)
}

private fun NowWidgetSettingsActivity.updateWindPreview(
    currentHour: Hourly,
) {
    val windKmph = currentHour.windspeedKmph.toIntOrNull() ?: 0
    val windMph = currentHour.windspeedMiles.toIntOrNull() ?: 0
    val direction = WindDirectionFormatter.format(
        this,
        currentHour.winddir16Point,
    )

    // A zero or unparsable speed in either unit shows the "=" placeholder instead of a number.
    val text = if (windKmph != 0 && windMph != 0) {
        if (AppPrefs.getSpeedUnit() == "Kilometers") {
            // The "Kilometers" setting displays km/h divided by 3.6, truncated, with values
            // between 0 and 1 raised to 1. For example, 18 gives 5, and 2 gives 0.56, which
            // becomes 1.
            val metresPerSecond = windKmph / 3.6
            val rounded = if (metresPerSecond > 0 && metresPerSecond < 1) 1 else metresPerSecond.toInt()
            "${getText(R.string.wind)}: $rounded ${getText(R.string.kilometers)}, $direction"
        } else if (AppPrefs.getSpeedUnit() == "Miles") {
            "${getText(R.string.wind)}: $windMph ${getText(R.string.miles)}, $direction"
        } else if (AppPrefs.getSpeedUnit() == "KmH") {
            "${getText(R.string.wind)}: $windKmph ${getText(R.string.kmh)}, $direction"
        } else {
            null
        }
    } else {
        "${getText(R.string.wind)}: ="
    }

    // An unknown speed unit leaves the wind text untouched
    if (text != null) {
        binding.previewWind.text = text
    }
}

private fun NowWidgetSettingsActivity.updateTemperaturePreview(
    currentHour: Hourly,
) {
    // A "-0" reading shows as "0°". An unrecognised unit leaves the text as it was.
    if (AppPrefs.getTemperatureUnit() == "Celsius") {
        binding.previewTemperature.text = if (currentHour.tempC != "-0") currentHour.tempC else "0°"
    } else if (AppPrefs.getTemperatureUnit() == "Fahrenheit") {
        binding.previewTemperature.text = if (currentHour.tempF != "-0") currentHour.tempF else "0°"
    }
}

private fun NowWidgetSettingsActivity.updateFeelsLikePreview(
    currentHour: Hourly,
) {
    // Same unit choice and "-0" handling as the temperature, with a degree sign appended.
    if (AppPrefs.getTemperatureUnit() == "Celsius") {
        binding.previewFeelsLike.text = if (currentHour.feelsLikeC != "-0") {
            "${getText(R.string.feels_like)}: ${currentHour.feelsLikeC}°"
        } else {
            "${getText(R.string.feels_like)}: 0°"
        }
    } else if (AppPrefs.getTemperatureUnit() == "Fahrenheit") {
        binding.previewFeelsLike.text = if (currentHour.feelsLikeF != "-0") {
            "${getText(R.string.feels_like)}: ${currentHour.feelsLikeF}°"
        } else {
            "${getText(R.string.feels_like)}: 0°"
        }
    }
}

private fun NowWidgetSettingsActivity.updateConditionPreview(
    weatherResponse: WeatherResponse,
    iconMapper: WeatherIconMapper,
    currentHour: Hourly,
    startTimeIndex: Int,
) {
    // These use toInt, so a non-numeric value throws NumberFormatException.
    val cloudCover = currentHour.cloudcover.toInt()
    val weatherCode = currentHour.weatherCode.toInt()
    // With code 113, the highest cloud-cover threshold that is passed decides.
    val description = if (cloudCover > 20 && weatherCode == 113) {
        getString(R.string.weather_current_122)
    } else if (cloudCover > 10 && weatherCode == 113) {
        getString(R.string.weather_current_119)
    } else if (cloudCover > 2 && weatherCode == 113) {
        getString(R.string.weather_current_116)
    } else {
        // For any other code, or code 113 with cloud cover of 2 or less, the text comes from
        // WeatherDescriptions. It uses "en" for the English preference, otherwise the device
        // language, and receives 0 and startTimeIndex.
        WeatherDescriptions.describe(
            weatherResponse,
            if (AppPrefs.getLanguage() == "English") {
                "en"
            } else {
                Locale.getDefault().language
            },
            0,
            startTimeIndex,
            this,
        )
    }

    binding.previewDescription.text = description
    binding.previewIcon.setImageResource(
        iconMapper.getIconResource(
            currentHour.weatherCode.toInt(),
            currentHour.cloudcover.toInt(),
            currentHour.isdaytime,
        ),
    )
}

private fun NowWidgetSettingsActivity.updatePrecipitationPreview(
    currentHour: Hourly,
) {
    // Takes the largest of the three chances, compared as numbers.
    val chance = maxOf(
        currentHour.chanceofrain.toIntOrNull() ?: 0,
        currentHour.chanceofsnow.toIntOrNull() ?: 0,
        currentHour.chanceofthunder.toIntOrNull() ?: 0,
    ).toString() + "%"

    // Since && binds tighter than ||, an amount is appended when either the mm or the inch value
    // is something other than "0" or "0.0".
    val precipitation = if (currentHour.precipMM != "0" &&
        currentHour.precipMM != "0.0" ||
        currentHour.precipInches != "0" &&
        currentHour.precipInches != "0.0"
    ) {
        // The "mm" preference shows millimetres, and any other value shows inches.
        if (AppPrefs.getPrecipitationUnit() == "mm") {
            ", ${currentHour.precipMM ?: ""} ${getString(R.string.mm)}"
        } else if (currentHour.precipMM != "0.0" && currentHour.precipInches == "0.0") {
            // Millimetres are present but too small to show in inches
            ", 0.05 ${getString(R.string.inches)}"
        } else {
            ", ${currentHour.precipInches ?: ""} ${getText(R.string.inches)}"
        }
    } else {
        ""
    }

    // For example, rain 20, snow 60, thunder 0 and precipMM "1.2" with mm selected produce the
    // precipitation label, then "60%", then ", 1.2" and the mm label.
    binding.previewPrecipitation.text = "${getString(R.string.precipitation)} $chance $precipitation"
}
