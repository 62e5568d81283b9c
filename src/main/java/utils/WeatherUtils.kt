package utils

import app.util.LocalTimeFetcher
import com.cydezo.pogodnik.api.timezone.TimeCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Main-screen helper: a city's local date. */
object WeatherUtils {

    /** The local date of the city at [center] ("Thursday, 16 November"); nothing on failure. */
    @JvmStatic
    fun loadLocalDate(center: String, callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            LocalTimeFetcher(center, object : TimeCallback {
                override fun onSuccess(time: String) = callback(time)
                override fun onFailure() {}
            }).fetch()
        }
    }
}
