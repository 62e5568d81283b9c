/*
 * Gets the local time for a center from the callback-based TimeLookup, bridged into a suspend
 * call. It then rewrites the Days widget config with lastHour set to the start of the next hour in
 * HHMM form and lastDay reset to 0.
 */
package app.widget

import android.content.Context
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.DaysWidget
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.resume
import app.util.Prefs as AppPrefs
import app.util.TimeLookup

suspend fun updateDaysWidgetDelayed(
    widget: DaysWidget,
    center: String,
    context: Context,
    appWidgetId: Int,
    theme: String,
    textColor: Int,
    backgroundColor: Int,
    city: String,
    region: String,
    weatherResponse: WeatherResponse,
    is24Hour: Boolean,
    timeZone: String,
    countryCode: String
) {
    // Suspends until the callback runs; if getTime never calls back, nothing is saved, and a
    // second callback would throw IllegalStateException.
    val localTime = suspendCoroutine<String> { continuation ->
        TimeLookup.getTime(center) { data ->
            continuation.resume(data)
        }
    }
    // Example: "05:30" becomes 530, giving (5 + 1) * 100 = 600; an unparsable time becomes 0,
    // giving 100.
    val localHhmm = localTime.replace(":", "")
    // Late times roll past 2300: "23:10" becomes 2310, giving (23 + 1) * 100 = 2400.
    val localTimeDigits = localHhmm.toIntOrNull()?:0
    AppPrefs.saveWidgetConfig(
        context = context,
        widgetType = "Days",
        appWidgetId = appWidgetId,
        theme = theme,
        textColor = textColor,
        backgroundColor = backgroundColor,
        city = city,
        region = region,
        center = center,
        weatherResponse = weatherResponse,
        lastHour = ((localTimeDigits / 100)+1)*100,
        lastDay = 0,
        is24HourTime = is24Hour,
        timeZone = timeZone,
        countryCode = countryCode
    )
}
