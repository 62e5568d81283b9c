/*
 * Fills the hours-only widget preview with the saved widget city, the chosen theme's colours and a
 * list of today's hours from the next full hour onward followed by all of tomorrow's, then hands
 * that list to updateRecyclerView.
 */
package com.cydezo.pogodnik.widgets.settings

import android.view.View
import androidx.core.content.ContextCompat
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.DisplayableHourly
import com.cydezo.pogodnik.api.data.Weather
import com.cydezo.pogodnik.api.data.WeatherResponse
import app.util.Prefs as AppPrefs

suspend fun WidgetHoursOnlySettingsActivity.updatePreviewList(weatherResponse: WeatherResponse) {
    binding.cityName.text = AppPrefs.loadWidgetLocation().city
    binding.previewPlaceholder.visibility = View.GONE
    binding.widgetPreview.visibility = View.VISIBLE

    // Only "custom" applies currentAlpha to the background; any other theme string throws.
    val (backgroundColor, textColor) = when (selectedTheme) {
        "custom" -> setAlpha(customBackgroundColor, currentAlpha) to customTextColor
        "light" -> ContextCompat.getColor(this, R.color.white) to ContextCompat.getColor(this, R.color.black)
        "dark" -> ContextCompat.getColor(this, R.color.black) to ContextCompat.getColor(this, R.color.white)
        else -> throw IllegalArgumentException("Unknown theme: $selectedTheme")
    }

    binding.widgetPreview.setBackgroundColor(backgroundColor)
    binding.cityName.setTextColor(textColor)

    val localTime = getLocalTimeForCity(AppPrefs.loadWidgetLocation().center)
    // "HH:mm" becomes HHmm, rounded up to the next full hour
    val startTimeToday = ((localTime.replace(":", "").toIntOrNull() ?: 0) / 100 + 1) * 100

    // With local time "14:35", the start is (1435 / 100 + 1) * 100 = 1500, so the 14:00 entry is
    // dropped. An unparseable time yields 100, which drops only hour "0". The response must hold
    // at least two days of weather.
    val filteredHourlyToday = weatherResponse.data.weather!![0].hourly.filter {
        it.time.toInt() >= startTimeToday
    }.map {
        DisplayableHourly(it.time, it.tempC, it.tempF, it.weatherCode, false, it.isdaytime, it.cloudcover.toInt())
    }

    val hourlyTomorrow = weatherResponse.data.weather!![1].hourly.map {
        DisplayableHourly(it.time, it.tempC, it.tempF, it.weatherCode, false, it.isdaytime, it.cloudcover.toInt())
    }

    // Today's remaining hours come first in the list, then tomorrow's, as on the widget.
    val combinedHourly = filteredHourlyToday + hourlyTomorrow
    // Passing textColor makes the list rows match the themed city name.
    updateRecyclerView(combinedHourly, textColor)
}
