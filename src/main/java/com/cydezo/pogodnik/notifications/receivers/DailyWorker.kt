package com.cydezo.pogodnik.notifications.receivers

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import locale.LocaleContext
import app.weather.notification.TomorrowNotifications
import java.util.Locale

class DailyWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        // дополнительно отработать нотификацию
        Log.d("DailyWorker", "Task is running!")
        val tomorrowNotifications = TomorrowNotifications(applicationContext)
        // doWork waits for the notification, so the work ends only once it is shown; an error in
        // it fails the work after the next day is scheduled.
        val shown = runCatching {
            runBlocking {
                tomorrowNotifications.showNotification()
            }
        }
        // перестрахуем планировщик, установим по новой уведомлялку
        val language = Locale.getDefault().language.split("_").first()
        val workManager = WorkManager.getInstance(LocaleContext.wrap(applicationContext, language))
        workManager.cancelUniqueWork("DailyWorker")
        Log.d("WorkManager", "DailyWorker canceled")
        val scheduler = TomorrowNotifications(applicationContext)
        // Rescheduling comes last, after the work manager call and its log above.
        scheduler.scheduleDailyNotification()
        return if (shown.isSuccess) Result.success() else Result.failure()
    }
}
