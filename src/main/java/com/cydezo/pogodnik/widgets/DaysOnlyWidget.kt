/*
 * Keeps the days-only forecast widgets current. Unlike the other widget providers here,
 * updateWidgets takes the manager and id list from the caller, and each caller first looks up
 * every placed instance of this provider, then each id is refreshed in its own main-thread
 * coroutine without using the cache. The custom update action and onEnabled also call
 * scheduleWidgetUpdates; onUpdate does not. Removing an instance clears its stored settings and
 * logs an analytics event.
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

import app.widget.DaysOnlyWidgetSuggestionJob
import app.widget.refreshDaysOnlyWidget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementation of App Widget functionality.
 */

class DaysOnlyWidget : AppWidgetProvider() {
    companion object {
        const val DEFAULT_ID = AppWidgetManager.INVALID_APPWIDGET_ID
    }
    /**
     * Launches one coroutine per id and returns at once; an empty id array does nothing.
     */
    fun updateWidgets(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        fromCache: Boolean
    ) {

        for (appWidgetId in appWidgetIds) {
            CoroutineScope(Dispatchers.Main).launch {
                refreshDaysOnlyWidget(context, appWidgetId, fromCache, this@DaysOnlyWidget, appWidgetManager)
                }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive first routes the standard widget broadcasts to the overridden callbacks;
        // the branches add the custom update and save actions and the reboot and app-update
        // actions.
        super.onReceive(context, intent)
        when(intent.action) {
            "UPDATE_WIDGET_DAYS_ONLY"-> {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Lists every placed instance of this provider, whatever broadcast arrived.
                val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                    ComponentName(
                        context,
                        DaysOnlyWidget::class.java
                    )
                )
                updateWidgets(context, appWidgetManager, appWidgetIds, false)
                context.scheduleWidgetUpdates()
                return
            }
            "SAVE_CITY_DAYS_ONLY" -> {
                // The intent goes to DaysOnlyWidgetSuggestionJob, cast to a suspend block and run
                // as the coroutine body on the main thread.
                CoroutineScope(Dispatchers.Main).launch(
                    block = DaysOnlyWidgetSuggestionJob(intent, this@DaysOnlyWidget, context, null) as suspend CoroutineScope.() -> Unit
                )
                return
            }
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            Intent.ACTION_PACKAGE_REPLACED->{
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                    ComponentName(
                        context,
                        DaysOnlyWidget::class.java
                    )
                )
                // Redraws after reboot or app update without rescheduling updates.
                updateWidgets(context, appWidgetManager, appWidgetIds, false)
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Forgets the settings of the removed ids.
        forgetWidgetConfig(context, "DaysOnly", appWidgetIds)
        FirebaseAnalytics.getInstance(context).logEvent(
            "w_day_r", Bundle().apply { putString(FirebaseAnalytics.Param.CONTENT_TYPE, "widget") }
        )

    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
            ComponentName(
                context,
                DaysOnlyWidget::class.java
            )
        )
        updateWidgets(context, appWidgetManager, appWidgetIds, false)
        context.scheduleWidgetUpdates()
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The passed manager and ids are ignored; every instance of this provider is looked up
        // again and refreshed, and unlike onEnabled no rescheduling happens.
        val appWidgetManager2 = AppWidgetManager.getInstance(context)
        val appWidgetIds2 = AppWidgetManager.getInstance(context).getAppWidgetIds(
            ComponentName(
                context,
                DaysOnlyWidget::class.java
            )
        )
        updateWidgets(context, appWidgetManager2, appWidgetIds2, false)
    }
}
