/*
 * Runs CombinedUpdateRunner as a WorkManager coroutine job on the IO dispatcher. It logs the start
 * and the end, and turns any thrown Exception into Result.failure, so WorkManager does not retry
 * that run.
 */
package com.cydezo.pogodnik.widgets.receivers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.widgets.update.CombinedUpdateRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CombinedUpdateWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        Log.d("CombinedUpdateWorker", "Worker started")
        return try {
            withContext(Dispatchers.IO) {
                // The runner gets this worker and the IO coroutine scope. The success log and
                // result are reached only after it returns.
                CombinedUpdateRunner(this@CombinedUpdateWorker, null).invoke(this, null)
            }
            Log.d("CombinedUpdateWorker", "Worker finished successfully")
            Result.success()
        } catch (e: Exception) {
            Log.e("CombinedUpdateWorker", "Worker failed with exception: ${e.message}", e)
            Result.failure()
        }
    }
}
