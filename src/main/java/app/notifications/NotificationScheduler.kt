package app.notifications

import android.content.Context
import android.util.Log
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.cydezo.pogodnik.widgets.receivers.CombinedUpdateWorker
import java.util.concurrent.TimeUnit

/**
 * Enqueues the hourly CombinedUpdateWorker (the ongoing weather notification and the widgets).
 * An already enqueued worker is kept; the worker cancels itself when there are no widgets and the
 * notification is off.
 */
object NotificationScheduler {

    @JvmStatic
    fun schedule(context: Context) {
        val request = PeriodicWorkRequestBuilder<CombinedUpdateWorker>(1, TimeUnit.HOURS).build()
        WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
            "CombinedUpdateWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
        Log.d("WorkManager", "CombinedUpdateWorker scheduled")
    }
}
