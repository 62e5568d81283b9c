/*
 * Fills the clock widget's settings preview from one weather response, using the widget location
 * saved in AppPrefs. It sets the city title, hides the progress view and shows the header. It then
 * colours the header and texts by the selected theme. From the first forecast day it takes the
 * hour matching the city's local time and shows the time, temperature, condition icon, and the
 * precipitation chance and amount.
 */
package com.cydezo.pogodnik.widgets.settings

import androidx.core.content.ContextCompat
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WeatherResponse
import app.util.Prefs as AppPrefs
import icons.WeatherIconMapper as WeatherConditionIconProvider

internal suspend fun WidgetClockSettingsActivity.updateWidgetPreviewContent(
    weatherResponse: WeatherResponse,
    iconProvider: WeatherConditionIconProvider,
) {
    val city = AppPrefs.loadWidgetLocation().city
    binding.titleText.text = city
    binding.progressTwo.visibility = android.view.View.GONE
    binding.headerLayout.visibility = android.view.View.VISIBLE

    val headerColor: Int
    val textColor: Int
    // Only "light", "dark" and "custom" are handled; any other theme value throws before anything
    // is coloured.
    when (selectedTheme) {
        "light" -> {
            headerColor = setAlpha(ContextCompat.getColor(this, R.color.white), currentAlpha)
            textColor = ContextCompat.getColor(this, R.color.black)
        }

        "dark" -> {
            headerColor = setAlpha(ContextCompat.getColor(this, R.color.black), currentAlpha)
            textColor = ContextCompat.getColor(this, R.color.white)
        }

        "custom" -> {
            headerColor = setAlpha(customBackgroundColor, currentAlpha)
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
    // The light theme gets the dark precipitation drawable, and every other theme gets the light
    // one.
    val precipIcon = if (selectedTheme == "light") {
        R.drawable.ic_precipitation_dark
    } else {
        R.drawable.ic_precipitation_light
    }
    binding.previewImage.setImageResource(precipIcon)
    // Throws if weather is null, and only the first forecast day is read.
    val currentDayHourly = weatherResponse.data.weather!![0].hourly

    val localTime = getLocalTimeForCity(AppPrefs.loadWidgetLocation().center)
    // "14:05" becomes 1405; an unparsable time becomes 0, which matches the first hour.
    val localTimeDigits = localTime.replace(":", "").toIntOrNull() ?: 0
    // First forecast hour at or after the city's current local time, else the day's first hour.
    val currentHour = currentDayHourly.firstOrNull { it.time.toInt() >= localTimeDigits }
        ?: currentDayHourly.first()
    binding.timeClock.text = localTime
    binding.clockText.text = localTime
    // Both clocks get the city's time zone, not the device's.
    binding.timeClock.timeZone = getLocalTimeZoneForCity(AppPrefs.loadWidgetLocation().center)
    binding.clockText.timeZone = getLocalTimeZoneForCity(AppPrefs.loadWidgetLocation().center)
    // "-0" is shown as "0°"; any other unit leaves the hint text unchanged.
    if (AppPrefs.getTemperatureUnit() == "Celsius") {
        if (currentHour.tempC != "-0") binding.hintText.text = currentHour.tempC else binding.hintText.text =
            "0°"
    } else if (AppPrefs.getTemperatureUnit() == "Fahrenheit") {
        if (currentHour.tempF != "-0") binding.hintText.text = currentHour.tempF else binding.hintText.text =
            "0°"
    }
    val code = currentHour.weatherCode.toInt()
    val clouds = currentHour.cloudcover.toInt()
    val isDay = currentHour.isdaytime
    val iconRes = iconProvider.getIconResource(code, clouds, isDay)
    binding.badgeImage.setImageResource(iconRes)
    // The highest of the three chances is shown, with non-numeric values counted as 0: rain 30,
    // snow 0, thunder 45 gives "45%".
    val rainChance = "${maxOf(currentHour.chanceofrain.toIntOrNull() ?: 0, currentHour.chanceofsnow.toIntOrNull() ?: 0,
        currentHour.chanceofthunder.toIntOrNull() ?: 0)}%"
    // An amount is shown when either the millimetre or the inch value is not a plain zero.
    val precip = if (currentHour.precipMM != "0" && currentHour.precipMM != "0.0" ||
        currentHour.precipInches != "0" && currentHour.precipInches != "0.0"
    ) {
        if (AppPrefs.getPrecipitationUnit() == "mm") {
            "${currentHour.precipMM ?: ""} ${getString(R.string.mm)}"
        } else {
            // A nonzero millimetre value whose inch value reads "0.0" (say "0.3" mm) is shown as
            // "0.05 inches".
            if (currentHour.precipMM != "0.0" && currentHour.precipInches == "0.0") {
                "0.05 ${getString(R.string.inches)}"
            } else {
                "${currentHour.precipInches ?: ""} ${getText(R.string.inches)}"
            }
        }
    } else ""
    // Gives "45%" alone, or for example "45%, 1.2 mm".
    binding.statusText.text = if (precip.isEmpty()) rainChance else "$rainChance, $precip"
}
