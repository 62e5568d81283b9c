/*
 * Works out the next whole-hour refresh mark from the center's local time and saves it with the
 * rest of the Hours widget configuration.
 */
package app.widget

import android.content.Context
import app.util.Prefs as AppSettings
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.HoursWidget
import java.util.TimeZone

suspend fun updateHoursWidgetDelayed(widget: HoursWidget, center: String, context: Context, appWidgetId: Int, theme: String, textColor: Int, backgroundColor: Int, city: String, region: String, weatherResponse: WeatherResponse, countryCode: String) {
    // Next refresh at the start of the following hour
    val localTime = widget.fetchLocalTime(center)
    // Remove the colon to make it 4 digits (e.g., "12:45" => "1245")
    val localTimeDigits = localTime.replace(":", "").toIntOrNull() ?: 0
    // Drops the minutes and adds one hour: 1245 becomes 1300, 2310 becomes 2400, and an unparsable
    // time (0) becomes 100.
    val nextHour = ((localTimeDigits / 100) + 1) * 100
    // The device's default time zone is stored, not one derived from the center.
    val userTimeZone = TimeZone.getDefault().id

    AppSettings.saveWidgetConfig(
        context,
        "Hours",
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
        userTimeZone,
        countryCode
    )
}
