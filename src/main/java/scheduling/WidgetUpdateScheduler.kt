package scheduling

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.cydezo.pogodnik.widgets.ClockWidget
import com.cydezo.pogodnik.widgets.DaysOnlyWidget
import com.cydezo.pogodnik.widgets.DaysWidget
import com.cydezo.pogodnik.widgets.HoursOnlyWidget
import com.cydezo.pogodnik.widgets.HoursWidget
import com.cydezo.pogodnik.widgets.NowWidget
import com.cydezo.pogodnik.widgets.receivers.CombinedUpdateWorker
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Each provider and the action its onReceive refreshes and re-arms on. */
private val widgetUpdateActions = listOf(
    NowWidget::class.java to "UPDATE_WIDGET_NOW",
    ClockWidget::class.java to "UPDATE_WIDGET_CLOCK",
    DaysWidget::class.java to "UPDATE_WEATHER_DAYS",
    DaysOnlyWidget::class.java to "UPDATE_WIDGET_DAYS_ONLY",
    HoursWidget::class.java to "UPDATE_WEATHER_HOURS",
    HoursOnlyWidget::class.java to "UPDATE_WIDGET_HOURS_ONLY"
)

/**
 * Arms the periodic refresh: for every widget kind with placed instances, one alarm at the next
 * full hour that sends its UPDATE_* action (the provider refreshes and calls this again), and the
 * hourly "CombinedUpdateWorker", which refreshes all widgets and the weather notification and
 * cancels itself when there is neither.
 */
fun Context.scheduleWidgetUpdates() {
    val appWidgetManager = AppWidgetManager.getInstance(this)
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val nextHour = Calendar.getInstance().apply {
        add(Calendar.HOUR_OF_DAY, 1)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    widgetUpdateActions.forEachIndexed { index, (provider, action) ->
        if (appWidgetManager.getAppWidgetIds(ComponentName(this, provider)).isEmpty()) return@forEachIndexed
        val intent = Intent(this, provider).setAction(action)
        val pendingIntent = PendingIntent.getBroadcast(
            this, index, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.set(AlarmManager.RTC, nextHour, pendingIntent)
    }
    WorkManager.getInstance(this).enqueueUniquePeriodicWork(
        "CombinedUpdateWorker",
        ExistingPeriodicWorkPolicy.KEEP,
        PeriodicWorkRequestBuilder<CombinedUpdateWorker>(1, TimeUnit.HOURS).build()
    )
}
