/*
 * Looks up a location's time zone through TimeZoneRepository and reports that place's current date
 * as a weekday, day and month string. fetch makes the network call on the IO dispatcher and
 * reformats the first returned zone's local time. It then calls the callback on the Main
 * dispatcher: onSuccess gets the formatted date, and onFailure runs if any exception escapes the
 * outer block.
 */
package app.util

import network.TimeZoneRepository
import com.cydezo.pogodnik.api.timezone.TimeCallback
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient

class LocalTimeFetcher(private val location: String, private val callback: TimeCallback) {

    suspend fun fetch() {

            try {
                val repository = TimeZoneRepository(ApiClient.timeZoneApiService)
                val response = withContext(Dispatchers.IO) {
                    repository.getTimeZone(location)
                }

                val timeZones = response.data.timeZone
                // An empty zone list gives "Unknown time", which the parse below rejects, so the
                // caller still gets onSuccess, with "Unknown date" rather than a failure.
                val localTime =
                    timeZones.firstOrNull()?.localTime ?: "Unknown time"

                val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

                val outputFormat = SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault())  // Format as "Thursday, 16 November"
                var date: String

                try {
                    val parsedDate = inputFormat.parse(localTime) ?: Date()
                    date = outputFormat.format(parsedDate)
                } catch (e: ParseException) {
                    date = "Unknown date"
                }

                withContext(Dispatchers.Main) {
                    callback.onSuccess(date)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback.onFailure()
                }

            }

    }
}
