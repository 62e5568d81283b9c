/*
 * Refreshes every placed instance of this home-screen widget in response to system broadcasts and
 * app-defined actions. The lifecycle callbacks and the custom actions in onReceive all route into
 * updateWidgets, which refreshes each bound id with fromCache false. Several paths also call
 * scheduleWidgetUpdates, and onDeleted clears per-id settings and logs an analytics event.
 */
package com.cydezo.pogodnik.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.widget.forgetWidgetConfig
import scheduling.scheduleWidgetUpdates
import app.widget.NowWidgetSuggestionJob
import app.widget.refreshNowWidget
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NowWidget : AppWidgetProvider() {
    /**
     * Looks up every id bound to this provider and launches one main-thread coroutine per id into
     * refreshNowWidget. If no widgets are placed, the id array is empty and nothing is launched.
     */
    fun updateWidgets(context: Context, fromCache: Boolean) {
        val appWidgetManager = AppWidgetManager.getInstance(context)

        val widgetComponent = ComponentName(context, NowWidget::class.java)
        val ids = appWidgetManager.getAppWidgetIds(widgetComponent)
        for (appWidgetId in ids) {
            CoroutineScope(Dispatchers.Main).launch {
                refreshNowWidget(
                    context,
                    appWidgetId, fromCache, this@NowWidget, appWidgetManager
                )
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive runs first so the standard widget actions still reach onUpdate,
        // onDeleted and the other callbacks. The when below only adds handling for other actions,
        // and a null or unmatched action does nothing more.
        super.onReceive(context, intent)
        val action = intent.action
        if (action != null) {
            when (action) {
                Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_PACKAGE_REPLACED, Intent.ACTION_MY_PACKAGE_REPLACED -> updateWidgets(
                    context,
                    false
                )

                "UPDATE_WIDGET_NOW" -> {
                    updateWidgets(context, false)
                    context.scheduleWidgetUpdates()
                }

                "SAVE_CITY_NOW" -> CoroutineScope(Dispatchers.Main).launch(
                    block = NowWidgetSuggestionJob(intent, this, context, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // The removed ids' settings are forgotten, and the event is logged once per broadcast.
        forgetWidgetConfig(context, "Now", appWidgetIds)
        FirebaseAnalytics.getInstance(context).logEvent("w_cur_r", Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "widget")
        })
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        updateWidgets(context, false)
        super.onEnabled(context)
        context.scheduleWidgetUpdates()
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The ids passed in are not used. updateWidgets refreshes all ids bound to this provider,
        // and onEnabled does the same steps in the opposite order.
        context.scheduleWidgetUpdates()
        updateWidgets(context, false)
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }
}
