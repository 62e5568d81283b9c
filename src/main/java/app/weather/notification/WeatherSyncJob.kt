/*
 * Requests weather for the coordinates stored for tomorrow's notifications through FetchRetryJob
 * on the IO dispatcher. The caller gets the first successful response, or null after every retry
 * fails.
 */
package app.weather.notification

import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.db.WeatherRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.Prefs as AppPrefs
import network.WeatherApiProvider
import network.WeatherApiRepository

class WeatherSyncJob (val updater: TomorrowNotifications, val repository: WeatherRepository) {

    suspend fun run(): WeatherResponse? {

        /**
         * Compare the stored query with the selected location and read the last app open time
         */

        val isSameLocation = AppPrefs.getTomorrowCoordinates() == AppPrefs.loadLastLocation().center
        // Long.MAX_VALUE is returned when no open time has been saved.
        val lastAppOpenTime = AppPrefs.getPrefs().getLong("last_open_time", Long.MAX_VALUE)

        /**
         * Fetch
         */

        val weatherApi = WeatherApiRepository(WeatherApiProvider.api)
        // The !! throws before any request is made when no tomorrow coordinates are stored.
        val location = AppPrefs.getTomorrowCoordinates()!!
        // withContext suspends the caller until all retries and their delays are done.
        return withContext(Dispatchers.IO) {
            FetchRetryJob(weatherApi, location).run()
        }
    }
}
