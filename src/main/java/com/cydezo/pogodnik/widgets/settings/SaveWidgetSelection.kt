package com.cydezo.pogodnik.widgets.settings

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import com.cydezo.pogodnik.widgets.NowWidget
import java.util.TimeZone
import scheduling.scheduleWidgetUpdates
import network.WeatherApiProvider
import network.WeatherApiRepository
import app.util.Prefs as AppPrefs

/**
 * Rejects the save until a location was picked; otherwise stores the config, refreshes widgets and
 * returns the widget id.
 */
internal suspend fun NowWidgetSettingsActivity.saveWidgetSelection(
    textColorSelected: Int,
    backgroundColorSelected: Int
) {
    val currentQuery = binding.searchView.query.toString()
    // Only a chosen suggestion or main location puts the pin marker in the query, so typed text
    // alone is refused.
    if (!currentQuery.contains("📍")) {
        // Ask user to select a valid city.
        runOnUiThread { promptForCity() }
    } else {

        // Provide Analytics.
        firebaseAnalytics = Firebase.analytics
        // Log analytics for widget config
        val bundle = Bundle().apply {
            putString("button_name", "w_cur_a_b")
            putString("button_action", "w_cur_a")
        }
        firebaseAnalytics.logEvent("w_cur_a", bundle)

        // Initialize repository with the API service.
        val apiService = WeatherApiProvider.api
        val repository = WeatherApiRepository(apiService)

        val coordinates = AppPrefs.loadWidgetLocation().center
        // Fetch weather data with retries.
        val weatherResponse = getWeatherData(coordinates, repository)

        // Obtain the local time and round it up to the next full hour.
        val localTime = getLocalTimeForCity(coordinates)
        // "14:37" becomes 1437, then 14 + 1 = 15, giving 1500. "23:15" gives 2400 with no wrap,
        // and unparsable text gives 100.
        val localTimeDigits = localTime.replace(":", "").toIntOrNull() ?: 0
        val nextHour = ((localTimeDigits / 100) + 1) * 100

        // Load widget location details to store in config.
        val widgetLocation = AppPrefs.loadWidgetLocation()
        // This is the device time zone, not the city's.
        val timeZoneId = TimeZone.getDefault().id

        // Save widget configuration.
        AppPrefs.saveWidgetConfig(
            context = this,
            widgetType = "Now",
            appWidgetId = mAppWidgetId,
            theme = selectedTheme,
            textColor = textColorSelected,
            backgroundColor = backgroundColorSelected,
            city = widgetLocation.city,
            region = widgetLocation.region,
            center = widgetLocation.center,
            weatherResponse = weatherResponse!!,
            lastHour = nextHour,
            lastDay = 0,
            is24HourTime = true,
            timeZone = timeZoneId,
            countryCode = widgetLocation.countryCode
        )
        // Armed once the config is stored, so the first refresh run draws this widget.
        scheduleWidgetUpdates()

        // Trigger widget update.
        val resultValue = Intent()
        val nowWidget = NowWidget()
        nowWidget.updateWidgets(applicationContext, true)
        // RESULT_OK with the widget id tells the host the configuration succeeded; finish closes
        // this screen.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
        setResult(Activity.RESULT_OK, resultValue)
        finish()
    }
}
