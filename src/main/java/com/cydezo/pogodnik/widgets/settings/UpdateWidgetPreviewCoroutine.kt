package com.cydezo.pogodnik.widgets.settings

import android.view.View
import androidx.work.impl.h0_2
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WeatherResponse
import storage.WidgetLocationStorage

/**
 * Cуспендна функція для передачі даних до RecyclerView
 */
suspend fun updateWidgetPreviewCoroutine(activity: WidgetDaysOnlySettingsActivity, weatherResponse: WeatherResponse?) {
    val widgetLocation = WidgetLocationStorage.loadWidgetLocation()
    activity.binding.titleText.text = widgetLocation.city
    activity.binding.progressTwo.visibility = View.GONE
    activity.binding.headerLayout.visibility = View.VISIBLE

    // Theme must be custom, dark or light; any other value throws. The alpha is applied to the
    // background colour only, never to the text colour.
    val (backgroundColor, textColor) = when (activity.selectedTheme) {
        "custom" -> activity.setAlpha(activity.customBackgroundColor, activity.currentAlpha) to activity.customTextColor
        "dark" -> activity.setAlpha(h0_2.r(activity, R.color.black), activity.currentAlpha) to h0_2.r(activity, R.color.white)
        "light" -> activity.setAlpha(h0_2.r(activity, R.color.white), activity.currentAlpha) to h0_2.r(activity, R.color.black)
        else -> throw IllegalArgumentException("Unknown theme: ${activity.selectedTheme}")
    }

    activity.binding.headerLayout.setBackgroundColor(backgroundColor)
    activity.binding.titleText.setTextColor(textColor)
    // The list gets the same text colour as the header title, so both match.
    activity.updateRecyclerView(weatherResponse, textColor)
}
