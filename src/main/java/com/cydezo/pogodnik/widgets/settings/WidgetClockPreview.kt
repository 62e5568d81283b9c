package com.cydezo.pogodnik.widgets.settings

import androidx.core.content.ContextCompat
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WeatherResponse
import app.util.Prefs as AppPrefs
import icons.WeatherIconMapper as WeatherConditionIconProvider

internal suspend fun WidgetClockSettingsActivity.updateWidgetPreviewContent(
    weatherResponse: WeatherResponse,
    weatherProvider: WeatherConditionIconProvider,
) {
    val city = AppPrefs.loadWidgetLocation().city
    binding.titleText.text = city
    binding.progressTwo.visibility = android.view.View.GONE
    binding.headerLayout.visibility = android.view.View.VISIBLE

    val headerColor: Int
    val textColor: Int
    when (selectedTheme) {
        "light" -> {
            // Only the header background takes the alpha; text colours stay opaque.
            headerColor = ContextCompat.getColor(this, R.color.white).setAlpha(currentAlpha)
            textColor = ContextCompat.getColor(this, R.color.black)
        }

        "dark" -> {
            headerColor = ContextCompat.getColor(this, R.color.black).setAlpha(currentAlpha)
            textColor = ContextCompat.getColor(this, R.color.white)
        }

        "custom" -> {
            headerColor = customBackgroundColor.setAlpha(currentAlpha)
            textColor = customTextColor
        }

        else -> throw IllegalArgumentException("Unknown theme: $selectedTheme")
    }
    binding.headerLayout.setBackgroundColor(headerColor)
    binding.clockText.setTextColor(textColor)
    binding.titleText.setTextColor(textColor)
    binding.timeClock.setTextColor(textColor)
    binding.hintText.setTextColor(textColor)
    binding.statusText.setTextColor(textColor)
    // The light theme has a light header, so it takes the dark icon for contrast, and the other
    // themes the reverse.
    val precipIcon = if (selectedTheme == "light") {
        R.drawable.ic_precipitation_dark
    } else {
        R.drawable.ic_precipitation_light
    }
    binding.previewImage.setImageResource(precipIcon)
    // The preview uses the first day only, so an empty list here throws.
    val currentDayHourly = weatherResponse.data.weather!![0].hourly

    val cityTimeString = getLocalTimeForCity(AppPrefs.loadWidgetLocation().center)
    // "14:30" becomes 1430 to compare with the hourly time values; unparsable text gives 0, which
    // selects the first hour.
    val currentTimeInt = cityTimeString.replace(":", "").toIntOrNull() ?: 0
    // First forecast hour at or after the city's current local time, else the day's first hour.
    val cityTime = currentDayHourly.firstOrNull { it.time.toInt() >= currentTimeInt }
        ?: currentDayHourly.first()
    binding.timeClock.text = cityTimeString
    binding.clockText.text = cityTimeString
    binding.timeClock.timeZone = getLocalTimeZoneForCity(AppPrefs.loadWidgetLocation().center)
    binding.clockText.timeZone = getLocalTimeZoneForCity(AppPrefs.loadWidgetLocation().center)
    // A "-0" reading is shown as "0°". Any other unit setting leaves the hint text unchanged.
    if (AppPrefs.getTemperatureUnit() == "Celsius") {
        if (cityTime.tempC != "-0") binding.hintText.text = cityTime.tempC else binding.hintText.text =
            "0°"
    } else if (AppPrefs.getTemperatureUnit() == "Fahrenheit") {
        if (cityTime.tempF != "-0") binding.hintText.text = cityTime.tempF else binding.hintText.text =
            "0°"
    }
    val code = cityTime.weatherCode.toInt()
    val clouds = cityTime.cloudcover.toInt()
    val isDay = cityTime.isdaytime
    val day = weatherProvider.iconFor(code, clouds, isDay)
    binding.badgeImage.setImageResource(day)
    // Shows the highest of the rain, snow and thunder chances.
    val rainChance = "${maxOf(cityTime.chanceofrain.toIntOrNull() ?: 0, cityTime.chanceofsnow.toIntOrNull() ?: 0,
        cityTime.chanceofthunder.toIntOrNull() ?: 0)}%"
    val precip = if (cityTime.precipMM != "0" && cityTime.precipMM != "0.0" ||
        cityTime.precipInches != "0" && cityTime.precipInches != "0.0"
    ) {
        if (AppPrefs.getPrecipitationUnit() == "mm") {
            "${cityTime.precipMM ?: ""} ${getString(R.string.mm)}"
        } else {
            // When rounding leaves inches at "0.0" but millimetres are non-zero, show 0.05 inches
            // so real precipitation never reads as zero.
            if (cityTime.precipMM != "0.0" && cityTime.precipInches == "0.0") {
                "0.05 ${getString(R.string.inches)}"
            } else {
                "${cityTime.precipInches ?: ""} ${getText(R.string.inches)}"
            }
        }
    } else ""
    binding.statusText.text = if (precip.isEmpty()) rainChance else "$rainChance, $precip"
}
