package com.cydezo.pogodnik.notifications.receivers

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.f0_2
import com.google.android.material.datepicker.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locale.LocaleContext
import app.weather.notification.TomorrowNotifications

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
        val language = g_2.i("getLanguage(...)").split("_").first()
        val workManager = f0_2.q(LocaleContext.wrap(applicationContext, language))
        workManager.m("DailyWorker")
        Log.d("WorkManager", "DailyWorker canceled")
        val am = TomorrowNotifications(applicationContext)
        // Rescheduling comes last, after the work manager call and its log above.
        am.scheduleDailyNotification()
        return Result.success()
    }
}
