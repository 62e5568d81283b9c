/*
 * Completes widget setup, but only when the search query starts with the pin prefix; otherwise it
 * posts WidgetHoursOnlyRunnable with 0 and returns. It logs an analytics event, fetches weather
 * for the stored widget location and works out the next whole hour from that location's local
 * time. It writes all of this as the config for mAppWidgetId, schedules updates and redraws every
 * HoursOnlyWidget from cache. Finally it returns RESULT_OK with the widget id and closes.
 */
package com.cydezo.pogodnik.widgets.settings

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.cydezo.pogodnik.widgets.HoursOnlyWidget
import scheduling.scheduleWidgetUpdates
import app.util.Prefs as AppPrefs
import network.WeatherApiProvider
import network.WeatherApiRepository as WeatherRepository
import java.util.TimeZone

/**
 * Сохранение настроек виджета и закрытие активности
 */
suspend fun WidgetHoursOnlySettingsActivity.saveWidgetAndClose(
    textColor: Int,
    backgroundColor: Int
) {
    val currentQuery = binding.searchView.getQuery()
    // The query carries this prefix only after restoreMainLocation or a suggestion pick, so a
    // typed but unchosen city name stops here.
    if (!currentQuery.startsWith("📍")) {
        runOnUiThread(WidgetHoursOnlyRunnable(this, 0))
        return
    }

    firebaseAnalytics = Firebase.analytics

    val bundle =
        Bundle().apply {
            putString("button_name", "w_hour_a_b")
            putString("button_action", "w_hour_a")
        }
    firebaseAnalytics.logEvent("w_hour_a", bundle)

    val apiService = WeatherApiProvider.api
    val repository = WeatherRepository(apiService)
    val locationQuery = AppPrefs.loadWidgetLocation().center

    val weatherData = getWeatherData(locationQuery, repository)
    val localTime = getLocalTimeForCity(AppPrefs.loadWidgetLocation().center)
    // Example: "14:37" becomes 1437, then 1437 / 100 = 14 and (14 + 1) * 100 = 1500; an unparsable
    // time gives 0, so nextHour is 100, and "23:10" gives 2400.
    val currentHour = localTime.replace(":", "").toIntOrNull() ?: 0
    val nextHour = (((currentHour / 100) + 1) * 100)

    val appWidgetId = this@saveWidgetAndClose.mAppWidgetId
    val theme = this@saveWidgetAndClose.selectedTheme

    val weatherDataForSave = weatherData !!
    // This is the device's default zone, not the zone of the chosen city.
    val timeZone = TimeZone.getDefault().id

    val city = AppPrefs.loadWidgetLocation().city
    val region = AppPrefs.loadWidgetLocation().region

    val widgetType = "HoursOnly"
    // The 24-hour format is fixed here, whatever the device setting is.
    val is24Hour = true

    val countryCode = AppPrefs.loadWidgetLocation().countryCode

    AppPrefs.saveWidgetConfig(
        context = this@saveWidgetAndClose,
        widgetType = widgetType,
        appWidgetId = appWidgetId,
        theme = theme,
        textColor = textColor,
        backgroundColor = backgroundColor,
        city = city,
        region = region,
        center = AppPrefs.loadWidgetLocation().center,
        weatherResponse = weatherDataForSave,
        lastHour = nextHour,
        lastDay = 0,
        is24HourTime = is24Hour,
        timeZone = timeZone,
        countryCode = countryCode
    )
    // Armed once the config is stored, so the first refresh run draws this widget.
    scheduleWidgetUpdates()

    val resultValue = Intent()

    val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
    val thisWidget = ComponentName(applicationContext, HoursOnlyWidget::class.java)
    // Every placed instance of this widget provider is redrawn, not only the one being configured.
    val widgetIds = appWidgetManager.getAppWidgetIds(thisWidget)

    HoursOnlyWidget().updateWidgets(
        context = applicationContext,
        appWidgetManager = appWidgetManager,
        appWidgetIds = widgetIds,
        fromCache = true
    )

    // The widget host expects RESULT_OK carrying EXTRA_APPWIDGET_ID to confirm that the configured
    // widget should be placed.
    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
    setResult(Activity.RESULT_OK, resultValue)
    finish()
}
