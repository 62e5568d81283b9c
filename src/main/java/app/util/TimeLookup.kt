package app.util

import android.util.Log
import network.TimeZoneRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ApiClient

/**
 * The local time of a place as "HH:mm", from the weather API's time-zone call. The callback runs
 * once, on an IO thread; when the place has no zone or the request fails it gets "Unknown time".
 */
object TimeLookup {
    @JvmStatic
    fun getTime(city: String, callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val time = try {
                // localtime is "yyyy-MM-dd HH:mm"
                TimeZoneRepository(ApiClient.timeZoneApiService).getTimeZone(city).data.timeZone
                    .firstOrNull()?.localTime?.substringAfter(' ') ?: "Unknown time"
            } catch (e: Exception) {
                Log.e("TimeLookup", "No local time for $city", e)
                "Unknown time"
            }
            callback(time)
        }
    }
}
