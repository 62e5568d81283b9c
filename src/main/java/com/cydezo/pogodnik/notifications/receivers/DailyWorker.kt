package com.cydezo.pogodnik.notifications.receivers

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locale.LocaleContext
import app.weather.notification.TomorrowNotifications
import java.util.Locale

class DailyWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        // дополнительно отработать нотификацию
        Log.d("DailyWorker", "Task is running!")
        val tomorrowNotifications = TomorrowNotifications(applicationContext)
        // The notification is shown from a coroutine on the main thread that nobody waits for, so
        // doWork reaches Result.success() before the notification is shown.
        CoroutineScope(Dispatchers.Main).launch {
            tomorrowNotifications.showNotification()
        }
        // перестрахуем планировщик, установим по новой уведомлялку
        val language = Locale.getDefault().language.split("_").first()
        val workManager = WorkManager.getInstance(LocaleContext.wrap(applicationContext, language))
        workManager.cancelUniqueWork("DailyWorker")
        Log.d("WorkManager", "DailyWorker canceled")
        val am = TomorrowNotifications(applicationContext)
        // Rescheduling comes last, after the work manager call and its log above.
        am.scheduleDailyNotification()
        return Result.success()
    }
}
