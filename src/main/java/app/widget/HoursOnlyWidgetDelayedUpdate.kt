/*
 * Schedules the next refresh of an hours-only widget by saving its whole config again with a new
 * target time. The widget supplies the local time for the center, which is rounded up to the next
 * whole hour in HHMM form and stored with the rest.
 */
package app.widget

import android.content.Context
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.HoursOnlyWidget
import app.util.Prefs as AppPrefs

suspend fun updateHoursOnlyWidgetDelayed(
    widget: HoursOnlyWidget,
    center: String,
    context: Context,
    appWidgetId: Int,
    theme: String,
    textColor: Int,
    backgroundColor: Int,
    city: String,
    region: String,
    weatherResponse: WeatherResponse,
    countryCode: String
) {
    val localTime = widget.getLocalTime(center)
    // A null or unparsable local time counts as 0.
    val localTimeDigits = (localTime?.replace(":", "") ?: "").toIntOrNull() ?: 0
    val systemTimeZoneId = java.util.TimeZone.getDefault().id
    // Example: "14:35" gives 1435, so (14 + 1) * 100 = 1500; "23:10" gives 2400, which is not
    // wrapped to 0; time 0 gives 100.
    val nextHour = ((localTimeDigits / 100) + 1) * 100

    // Every call saves day index 0, the 24-hour flag as true and the device's default zone id.
    AppPrefs.saveWidgetConfig(
        context,
        "HoursOnly",
        appWidgetId,
        theme,
        textColor,
        backgroundColor,
        city,
        region,
        center,
        weatherResponse,
        nextHour,
        0,
        true,
        systemTimeZoneId,
        countryCode
    )
}
