/*
 * Keeps clock home-screen widgets current. System callbacks and custom broadcasts funnel into
 * updateWidgets, which looks up every placed instance of this provider and refreshes each in its
 * own main-thread coroutine, never from cache here; most refresh paths also call
 * scheduleWidgetUpdates. Removing an instance clears its stored settings and logs an analytics
 * event.
 */
package com.cydezo.pogodnik.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import scheduling.scheduleWidgetUpdates

import app.widget.forgetWidgetConfig

import app.widget.ClockWidgetSuggestionJob
import app.widget.refreshClockWidget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClockWidget: AppWidgetProvider() {

    companion object {
        const val DEFAULT_ID = AppWidgetManager.INVALID_APPWIDGET_ID
    }
    fun updateWidgets(context: Context, fromCache: Boolean) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, ClockWidget::class.java))

        for (appWidgetId in appWidgetIds) {
            CoroutineScope(Dispatchers.Main).launch {
                refreshClockWidget(context, appWidgetId, fromCache, this@ClockWidget, appWidgetManager)

            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive first routes the standard widget broadcasts to onUpdate, onDeleted,
        // onEnabled and onDisabled; the branches below only add the custom and system actions.
        super.onReceive(context, intent)
        when(intent.action) {
            "UPDATE_WIDGET_CLOCK" -> {

                updateWidgets(context, false)
                context.scheduleWidgetUpdates()
                return
            }
            "SAVE_CITY_CLOCK" -> {
                // Hands the whole intent to ClockWidgetSuggestionJob, which is cast to a suspend
                // block and run as the coroutine body on the main thread.
                CoroutineScope(Dispatchers.Main).launch(
                    block = ClockWidgetSuggestionJob(intent, this@ClockWidget, context, null) as suspend CoroutineScope.() -> Unit
                )
                return
            }
            // After a reboot or app update, instances are redrawn but updates are not rescheduled
            // here.
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            Intent.ACTION_PACKAGE_REPLACED->{
                updateWidgets(context, false)
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Forgets the settings of the removed ids.
        forgetWidgetConfig(context, "Clock", appWidgetIds)
        FirebaseAnalytics.getInstance(context).logEvent(
            "w_time_r", Bundle().apply { putString(FirebaseAnalytics.Param.CONTENT_TYPE, "widget") }
        )
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        updateWidgets(context,false)
        super.onEnabled(context)
        context.scheduleWidgetUpdates()
    }

    /**
     * Refreshes every instance of this provider, not just the ids passed in, since updateWidgets
     * looks them up itself.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        context.scheduleWidgetUpdates()
        updateWidgets(context,false)
    }
}
