/*
 * Fills the days-only widget settings preview from saved prefs and weather data. It shows the
 * saved widget city as the title, hides the progress view and reveals the header. Header colours
 * come from the activity's selected theme, and the same text colour is handed to the RecyclerView
 * update.
 */
package com.cydezo.pogodnik.widgets.settings

import android.view.View
import androidx.core.content.ContextCompat
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WeatherResponse
import app.util.Prefs as AppPrefs

/**
 * Cуспендна функція для передачі даних до RecyclerView
 */
suspend fun updateDaysOnlyPreview(activity: WidgetDaysOnlySettingsActivity, weatherResponse: WeatherResponse?) {
    val widgetLocation = AppPrefs.loadWidgetLocation()
    activity.binding.titleText.text = widgetLocation.city
    activity.binding.progressTwo.visibility = View.GONE
    activity.binding.headerLayout.visibility = View.VISIBLE

    // Only "custom", "dark" and "light" are accepted; any other theme throws after the header is
    // already visible but before its colours are set.
    val (backgroundColor, textColor) = when (activity.selectedTheme) {
        "custom" -> activity.setAlpha(activity.customBackgroundColor, activity.currentAlpha) to activity.customTextColor
        "dark" -> activity.setAlpha(ContextCompat.getColor(activity, R.color.black), activity.currentAlpha) to ContextCompat.getColor(activity, R.color.white)
        "light" -> activity.setAlpha(ContextCompat.getColor(activity, R.color.white), activity.currentAlpha) to ContextCompat.getColor(activity, R.color.black)
        else -> throw IllegalArgumentException("Unknown theme: ${activity.selectedTheme}")
    }

    activity.binding.headerLayout.setBackgroundColor(backgroundColor)
    activity.binding.titleText.setTextColor(textColor)
    activity.updateRecyclerView(weatherResponse, textColor)
}
