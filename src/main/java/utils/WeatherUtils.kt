package utils

import app.ui.handlers.loadMainLocationData
import app.util.LocalTimeFetcher
import app.util.TimeFormatUtils
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.api.timezone.TimeCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Main-screen helpers: update time, a city's local time and date, the saved locations. */
object WeatherUtils {

    /** The current time as the header's "last update" shows it (12/24-hour per the settings). */
    @JvmStatic
    fun getLastUpdateTime(): String = TimeFormatUtils.currentTimeFormatted()

    /** The local time "HH:mm" of the city at [center]. */
    @JvmStatic
    fun getLocalTime(center: String, callback: (String) -> Unit) {
        TimeFormatUtils.requestWeatherForCity(center, callback)
    }

    /** The local date of the city at [center] ("Thursday, 16 November"); nothing on failure. */
    @JvmStatic
    fun loadWeatherInfo(center: String, callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            LocalTimeFetcher(center, object : TimeCallback {
                override fun onSuccess(time: String) = callback(time)
                override fun onFailure() {}
            }).fetch()
        }
    }

    /** Refreshes the weather of the saved locations and rebuilds their lists. */
    @JvmStatic
    suspend fun updateSavedLocations(activity: MainActivity, fromSearch: Boolean, force: Boolean) {
        activity.loadMainLocationData()
    }
}
