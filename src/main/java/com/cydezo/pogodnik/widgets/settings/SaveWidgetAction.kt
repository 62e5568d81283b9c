/*
 * Completes setup of a days-only widget. It first paints the widget's themed background and a tap
 * action that opens MainActivity. Then, only if the query carries the city marker, it fetches
 * weather for the stored widget location, saves the widget config, arms periodic updates and
 * redraws every instance of the widget. The location is what loadSelectedCity stored, and the
 * config must be saved before the broadcast and redraw that read it.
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
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.DaysOnlyWidget
import java.util.TimeZone
import scheduling.scheduleWidgetUpdates
import app.util.Prefs as AppPrefs
import network.WeatherApiProvider
import network.WeatherApiRepository

suspend fun WidgetDaysOnlySettingsActivity.saveWidget() {
    val appWidgetManager = AppWidgetManager.getInstance(this)
    val remoteViews = RemoteViews(packageName, R.layout.days_only_widget)
    // The same colour pair is stored in the config below, so the first paint and the saved widget
    // match.
    val (backgroundColor, textColor) = getThemeColors()
    // Set the background color
    remoteViews.setInt(
        R.id.backgroundLL,
        "setBackgroundColor",
        backgroundColor
    )
    val mainIntent = Intent(this, MainActivity::class.java)
    // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with request code 1, and
    // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
    val mainPendingIntent = PendingIntent.getActivity(
        this,
        1,
        mainIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    remoteViews.setOnClickPendingIntent(
        R.id.backgroundLL,
        mainPendingIntent
    )
    // Update the widget
    appWidgetManager.updateAppWidget(mAppWidgetId, remoteViews)

    val query = binding.searchView.query.toString()

    // The marker is the prefix loadSelectedCity puts before the city name. Without it, no city was
    // chosen, so the user is prompted and nothing is saved, though the background and tap action
    // set above stay applied.
    if (!query.contains("\uD83D\uDCCD")) {
        runOnUiThread { promptForCity() }
        return
    }

    firebaseAnalytics = Firebase.analytics

    val bundle = Bundle()
    bundle.putString("button_name", "w_day_a_b")
    bundle.putString(
        "button_action",
        "w_day_a"
    )
    firebaseAnalytics.logEvent("w_day_a", bundle)
    val apiService = WeatherApiProvider.api
    val repository = WeatherApiRepository(apiService)

    val weatherDataResult: WeatherResponse? =
        getWeatherData(AppPrefs.loadWidgetLocation().center, repository)

    // Get the local time for the city
    val localTime = getLocalTimeForCity(AppPrefs.loadWidgetLocation().center)

    // Parse the local time into an integer
    val intLocalTime = localTime.replace(
        ":",
        ""
    ).toIntOrNull() ?: 0

    // Calculate the next full hour
    val nextFullHour = (
            intLocalTime / 100 + 1
            ) * 100

    // Save the widget configuration
    val appWidgetId = mAppWidgetId
    val theme = selectedTheme
    // This is the device's default zone, not one derived from the city's local time used above.
    val timeZoneId = TimeZone.getDefault().id

    // Every location field is reread from the widget location that loadSelectedCity saved. For
    // nextFullHour, a local time of 14:35 gives 1435, and 1435 / 100 + 1 = 15, which is stored as
    // 1500; an unparsable time gives 0 and so 100.
    AppPrefs.saveWidgetConfig(
        this,
        "DaysOnly",
        appWidgetId,
        theme,
        textColor,
        backgroundColor,
        AppPrefs.loadWidgetLocation().city,
        AppPrefs.loadWidgetLocation().region,
        AppPrefs.loadWidgetLocation().center,
        weatherDataResult!!,
        nextFullHour,
        0,
        true,
        timeZoneId,
        AppPrefs.loadWidgetLocation().countryCode
    )
    // Armed once the config is stored, so the first refresh run draws this widget.
    scheduleWidgetUpdates()

    // The update broadcast goes out once the config is stored, so the provider draws this city.
    val updateIntent = Intent(
        this,
        DaysOnlyWidget::class.java
    )

    // Send the broadcast to update the widget
    updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    // All DaysOnlyWidget ids are sent, so every instance refreshes, not only the one being
    // configured.
    val ids = AppWidgetManager.getInstance(this).getAppWidgetIds(
        ComponentName(
            this,
            DaysOnlyWidget::class.java
        )
    )
    updateIntent.putExtra(
        AppWidgetManager.EXTRA_APPWIDGET_IDS,
        ids
    )
    sendBroadcast(updateIntent)

    // Prepare the result intent
    val resultValue = Intent()
        .apply {
            val manager = AppWidgetManager.getInstance(applicationContext)
            val ids = manager.getAppWidgetIds(
                ComponentName(
                    applicationContext,
                    DaysOnlyWidget::class.java
                )
            )
            // Besides the broadcast, the widgets are redrawn directly here while the result intent
            // is built.
            val myWidget = DaysOnlyWidget()
            myWidget.updateWidgets(
                applicationContext,
                manager, ids,
                true
            )
            // Returning the id with RESULT_OK tells the widget host that configuration succeeded,
            // so it keeps the widget.
            putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                mAppWidgetId
            )
        }

    setResult(
        Activity.RESULT_OK,
        resultValue
    )
    finish()

}
