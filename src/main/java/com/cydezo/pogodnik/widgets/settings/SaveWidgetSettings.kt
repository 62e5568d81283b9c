/*
 * Finishes setting up a Days widget. It stops and asks for a city unless a place was picked.
 * Otherwise it logs an analytics event and fetches two weather responses for the saved widget
 * location. It then stores the widget config, with the next whole hour as lastHour, and schedules
 * updates. Finally it redraws this widget and reports the widget id to the caller as configured.
 */
package com.cydezo.pogodnik.widgets.settings

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import app.util.Prefs as AppPrefs
import com.cydezo.pogodnik.widgets.DaysWidget
import app.widget.refreshDaysWidget
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import java.util.TimeZone
import scheduling.scheduleWidgetUpdates
import network.WeatherApiProvider
import network.WeatherApiRepository as WeatherRepository

/**
 * Saves widget configuration and completes setup
 */
suspend fun saveWidgetSettings(activity: WidgetDaysSettingsActivity, textColor: Int, backgroundColor: Int) = with(activity) {
    // SuggestionSelectedAction puts this same marker in front of a chosen city, so a query without
    // it means no place has been picked yet.
    if (!binding.searchView.query.contains("\uD83D\uDCCD")) {
        runOnUiThread { promptForCity() }
        return@with
    }
    firebaseAnalytics = Firebase.analytics
    val bundle = Bundle().apply {
        putString("button_name", "w_day_cur_a_b")
        putString("button_action", "w_day_cur_a")
    }
    firebaseAnalytics.logEvent("w_day_cur_a", bundle)
    
    val apiService = WeatherApiProvider.api
    val weatherRepository = WeatherRepository(apiService)
    // Both calls use the same centre and differ only in tp. The first response goes into the
    // config and must not be null. The second feeds the redraw below.
    val weatherResponse = getWeatherData(AppPrefs.loadWidgetLocation().center, weatherRepository, tp = 1)
    val weatherResponseDays = getWeatherData(AppPrefs.loadWidgetLocation().center, weatherRepository, tp = 24)

    val localTime = getLocalTimeForCity(AppPrefs.loadWidgetLocation().center)
    val localHhmm = localTime.replace(":", "")

    val localHour = (localHhmm.toIntOrNull() ?: 0) / 100 // "0721" → 7
    // For example, 07:21 becomes "0721", which parses to 721, and 721 / 100 gives 7, so lastHour
    // is 800. An hour of 23 gives 2400, and a time that fails to parse gives 100.
    val nextHour = (localHour + 1) * 100 // Round up

    AppPrefs.saveWidgetConfig(
        activity,
        "Days",
        mAppWidgetId,
        selectedTheme,
        textColor,
        backgroundColor,
        AppPrefs.loadWidgetLocation().city,
        AppPrefs.loadWidgetLocation().region,
        AppPrefs.loadWidgetLocation().center,
        weatherResponse!!,
        lastHour = nextHour,
        lastDay = 0,
        is24HourTime = true,
        TimeZone.getDefault().id,
        AppPrefs.loadWidgetLocation().countryCode,
    )
    // Armed once the config is stored, so the first refresh run draws this widget.
    scheduleWidgetUpdates()
    val resultValue = Intent()
    // Only this widget is redrawn with the new place; the other Days widgets keep their own.
    refreshDaysWidget(applicationContext, mAppWidgetId, true, weatherResponseDays, DaysWidget(), AppWidgetManager.getInstance(applicationContext))
    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
    // The widget id in the result tells the host which widget finished configuring.
    setResult(Activity.RESULT_OK, resultValue)
    finish()
}
