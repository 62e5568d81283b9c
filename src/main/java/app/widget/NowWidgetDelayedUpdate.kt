/*
 * Stores the next refresh time for a Now widget. run() waits for the callback-based local-time
 * lookup for the center, turns that time into the next whole hour in HHMM form and saves the
 * widget's full config with it.
 */
package app.widget

import android.content.Context
import app.util.Prefs as AppPrefs
import app.util.TimeLookup
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.NowWidget
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds every config value that run() writes back unchanged, apart from the time and the day.
 */
class NowWidgetDelayedUpdate (
    private val widget: NowWidget,
    private val center: String,
    private val context: Context,
    private val appWidgetId: Int,
    private val theme: String,
    private val textColor: Int,
    private val backgroundColor: Int,
    private val cityName: String,
    private val regionName: String,
    private val response: WeatherResponse,
    private val is24Hour: Boolean,
    private val timeZone: String,
    private val countryCode: String
) {
    suspend fun run() {
        // run() stays suspended until TimeLookup.getTime calls back. If the callback never fires,
        // run() never returns, and a second resume would throw IllegalStateException.
        val timeStamp = suspendCoroutine<String> { continuation ->
            TimeLookup.getTime(center) { time -> continuation.resume(time) }
        }
        // Rounds up to the next full hour as HHMM. "09:15" gives 1000, and "12:00" also advances,
        // to 1300. An unparsable time gives 100.
        val listTime = ((timeStamp.replace(":", "").toIntOrNull() ?: 0) / 100 + 1) * 100
        // The day index is always saved as 0 for the Now widget.
        AppPrefs.saveWidgetConfig(
            context,
            "Now",
            appWidgetId,
            theme,
            textColor,
            backgroundColor,
            cityName,
            regionName,
            center,
            response,
            listTime,
            0,
            is24Hour,
            timeZone,
            countryCode
        )
    }
}
