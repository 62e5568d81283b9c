/*
 * Keeps the days widgets current. updateWidgets looks up every placed instance of this provider
 * and refreshes each in its own main-thread coroutine, passing along an optional WeatherResponse;
 * every caller in this class passes null and fromCache false. The custom update action, onEnabled
 * and onUpdate call scheduleWidgetUpdates; removal clears stored settings and logs an analytics
 * event.
 */
package com.cydezo.pogodnik.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.cydezo.pogodnik.api.data.WeatherResponse
import com.google.firebase.analytics.FirebaseAnalytics

import scheduling.scheduleWidgetUpdates

import app.widget.forgetWidgetConfig

import app.widget.DaysWidgetSuggestionJob
import app.widget.refreshDaysWidget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementation of App Widget functionality.
 */

class DaysWidget : AppWidgetProvider() {

    companion object {
        const val DEFAULT_ID = AppWidgetManager.INVALID_APPWIDGET_ID
    }

    fun updateWidgets(
        context: Context,
        fromCache: Boolean,
        weatherResponse: WeatherResponse?
        ) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, DaysWidget::class.java))
        // An empty id list, as when no instance is placed, launches nothing.
        for (appWidgetId in appWidgetIds) {
            CoroutineScope(Dispatchers.Main).launch {
                refreshDaysWidget(context, appWidgetId, fromCache, weatherResponse, this@DaysWidget, appWidgetManager)
            }

        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive first routes standard widget broadcasts to the overridden callbacks.
        super.onReceive(context, intent)
        when(intent.action) {
            "UPDATE_WEATHER_DAYS" -> {
                updateWidgets(context, false, null)
                context.scheduleWidgetUpdates()
                return
            }
            "SAVE_CITY_DAYS" -> {
                // The intent goes to DaysWidgetSuggestionJob, cast to a suspend block and run on
                // the main thread.
                CoroutineScope(Dispatchers.Main).launch(
                    block = DaysWidgetSuggestionJob(intent, this@DaysWidget, context, null) as suspend CoroutineScope.() -> Unit
                )
                return
            }
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            Intent.ACTION_PACKAGE_REPLACED->{
                // After reboot or app update, instances are redrawn but updates are not
                // rescheduled here.
                updateWidgets(context, false, null)
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Forgets the settings of the removed ids.
        forgetWidgetConfig(context, "Days", appWidgetIds)
        FirebaseAnalytics.getInstance(context).logEvent(
            "w_day_cur_r", Bundle().apply { putString(FirebaseAnalytics.Param.CONTENT_TYPE, "widget") }
        )

    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    /**
     * Only schedules updates; unlike the other widget providers here, enabling does not refresh
     * any instance itself.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        context.scheduleWidgetUpdates()
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Schedules updates before refreshing every instance, not only the ids passed in.
        context.scheduleWidgetUpdates()
        updateWidgets(context, false, null)
    }
}
