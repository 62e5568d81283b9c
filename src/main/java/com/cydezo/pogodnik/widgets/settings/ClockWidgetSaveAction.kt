/*
 * Saves a clock widget's settings from the configuration activity and puts the widget on screen.
 * saveClockWidget first pushes the theme background and a tap that opens the app. It stops there
 * unless the search query carries the marker sequence. Otherwise it logs an analytics event and
 * fetches weather and local time for the location stored in AppSettings. It then stores the widget
 * config, schedules updates, redraws every ClockWidget and returns RESULT_OK before finishing the
 * activity. It suspends, so it must be called from a coroutine.
 */
package com.cydezo.pogodnik.widgets.settings

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.widgets.ClockWidget
import scheduling.scheduleWidgetUpdates
import network.WeatherApiProvider
import network.WeatherApiRepository
import app.util.Prefs as AppSettings

class ClockWidgetSaveAction(private val activity: WidgetClockSettingsActivity) {

    suspend fun saveClockWidget() {
        val appWidgetManager = AppWidgetManager.getInstance(activity)
        val views = RemoteViews(activity.packageName, R.layout.widget_layout)
        val (backgroundColor, textColor) = activity.getThemeColors()
        views.setInt(R.id.backgroundLL, "setBackgroundColor", backgroundColor.toInt())
        val clickIntent = Intent(activity, MainActivity::class.java)
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions;
        // FLAG_UPDATE_CURRENT refreshes an existing request-code-1 intent instead of keeping its
        // old extras.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        views.setOnClickPendingIntent(
            R.id.backgroundLL,
            PendingIntent.getActivity(
                activity,
                1,
                clickIntent,
                flags
            )
        )
        // The background colour and the tap are pushed before the city check, so the widget gets
        // the theme even when this returns early.
        appWidgetManager.updateAppWidget(activity.mAppWidgetId, views)
        // Only a query containing the marker sequence below counts as a picked location and goes
        // on to save.
        val cityName = activity.binding.searchView.query
        if (!cityName.contains("\uD83D\uDCCD")) {
            // Without the marker nothing is stored and the activity stays open;
            // WidgetClockRunnable runs on the UI thread instead.
            activity.runOnUiThread(WidgetClockRunnable(activity, 0))
            return
        }
        activity.firebaseAnalytics = Firebase.analytics.apply {
            val bundle = Bundle()
            bundle.putString("button_name", "w_time_a_b")
            bundle.putString("button_action", "w_time_a")
            logEvent("w_time_a", bundle)
        }
        val apiService = WeatherApiProvider.api
        val repository = WeatherApiRepository(apiService)

        // Both lookups read the location saved in AppSettings, not the query text, so that
        // location must already be stored.
        val weatherData = activity.getWeatherData(AppSettings.loadWidgetLocation().center, repository)
        // A local time such as "14:30" becomes 1430; text that is still not a number after
        // removing colons falls back to 0, which gives nextHour 100.
        val localTime = activity.getLocalTimeForCity(AppSettings.loadWidgetLocation().center)
            .replace(":", "").toIntOrNull() ?: 0
        // Rounds the local time up to the next full hour, e.g. 1430 -> 1500
        val nextHour = ((localTime/100)+1)*100
        val appWidgetId = activity.mAppWidgetId
        val theme = activity.selectedTheme
        val savedTextColor = textColor.toInt()
        val savedBackgroundColor = backgroundColor.toInt()
        val city = AppSettings.loadWidgetLocation().city
        val region = AppSettings.loadWidgetLocation().region
        val center = AppSettings.loadWidgetLocation().center
        // A null weather result throws here, before any config is saved or any update is
        // scheduled.
        val response = weatherData!!
        val is24Hour = activity.is24Hour
        val timeZone = activity.getLocalTimeZoneForCity(AppSettings.loadWidgetLocation().center)
        val countryCode = AppSettings.loadWidgetLocation().countryCode
        // The config is keyed by appWidgetId under the "Clock" kind and stores the fetched
        // response alongside the next full hour.
        AppSettings.saveWidgetConfig(
            activity, "Clock", appWidgetId, theme,
            savedTextColor, savedBackgroundColor, city, region,
            center, response, nextHour, 0, is24Hour, timeZone, countryCode
        )
        // Armed once the config is stored, so the first refresh run draws this widget.
        activity.scheduleWidgetUpdates()
        // The update broadcast goes out once the config is stored, so the provider draws this city.
        val updateIntent = Intent(activity, ClockWidget::class.java)
        updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        updateIntent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_IDS,
            AppWidgetManager.getInstance(activity).getAppWidgetIds(
                ComponentName(activity, ClockWidget::class.java))
        )
        activity.sendBroadcast(updateIntent)
        val resultValue = Intent()
        val clockWidget = ClockWidget()
        // Besides the broadcast, the widgets are also redrawn directly through a ClockWidget
        // instance using the application context.
        clockWidget.updateWidgets(activity.applicationContext, true)
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.mAppWidgetId)
        // RESULT_OK carrying the widget id tells the host that configuration finished, so the
        // widget is kept on the home screen.
        activity.setResult(Activity.RESULT_OK, resultValue)
        activity.finish()
    }
}
