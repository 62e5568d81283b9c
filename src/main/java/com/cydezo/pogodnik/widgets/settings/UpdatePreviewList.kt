package com.cydezo.pogodnik.widgets.settings

import android.view.View
import androidx.work.impl.h0_2
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.DisplayableHourly
import com.cydezo.pogodnik.api.data.Weather
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.google.android.material.datepicker.g_2
import app.util.AppPrefs

suspend fun WidgetHoursOnlySettingsActivity.updatePreviewList(weatherResponse: WeatherResponse) {
    binding.cityName.text = AppPrefs.loadWidgetLocation().city
    binding.previewPlaceholder.visibility = View.GONE
    binding.widgetPreview.visibility = View.VISIBLE

    // Only "custom", "light" and "dark" are handled; any other theme throws, and the preview is
    // left half updated.
    val (backgroundColor, textColor) = when (selectedTheme) {
        "custom" -> setAlpha(customBackgroundColor, currentAlpha) to customTextColor
        "light" -> h0_2.r(this, R.color.white) to h0_2.r(this, R.color.black)
        "dark" -> h0_2.r(this, R.color.black) to h0_2.r(this, R.color.white)
        else -> throw IllegalArgumentException("Unknown theme: $selectedTheme")
    }

    binding.widgetPreview.setBackgroundColor(backgroundColor)
    binding.cityName.setTextColor(textColor)

    val timezoneOffset = getLocalTimeForCity(AppPrefs.loadWidgetLocation().center)
    // "HH:mm" becomes HHmm, rounded up to the next full hour
    val startTimeToday = ((timezoneOffset.replace(":", "").toIntOrNull() ?: 0) / 100 + 1) * 100

    val filteredHourlyToday = (g_2.t(weatherResponse, 0) as Weather).hourly.filter {
        // Hour times are compared as HHmm integers; a non-numeric time throws here.
        it.time.toInt() >= startTimeToday
    }.map {
        DisplayableHourly(it.time, it.tempC, it.tempF, it.weatherCode, false, it.isdaytime, it.cloudcover.toInt())
    }

    val hourlyTomorrow = (g_2.h(weatherResponse, 1) as Weather).hourly.map {
        DisplayableHourly(it.time, it.tempC, it.tempF, it.weatherCode, false, it.isdaytime, it.cloudcover.toInt())
    }

    // Tomorrow's hours come first in the list, then today's remaining hours.
    val combinedHourly = hourlyTomorrow + filteredHourlyToday
    updateRecyclerView(combinedHourly, textColor)
}
