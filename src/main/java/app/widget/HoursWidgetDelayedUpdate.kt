package app.widget

import android.content.Context
import app.util.Prefs as AppSettings
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.HoursWidget
import java.util.TimeZone

suspend fun updateHoursWidgetDelayed(widget: HoursWidget, timeZoneText: String, context: Context, widgetId: Int, locationName: String, heightDp: Int, widthDp: Int, forecastHours: String, updateLabel: String, nonNullWeatherResponse: WeatherResponse, locationKey: String) {
    // Next refresh at the start of the following hour
    val deviceLocalTimeString = widget.fetchLocalTime(timeZoneText)
    // Remove the colon to make it 4 digits (e.g., "12:45" => "1245")
    val deviceTimeDigits = deviceLocalTimeString.replace(":", "").toIntOrNull() ?: 0
    // Drops the minutes and adds one hour: 1245 gives 1300. 2310 gives 2400, not 0, and an
    // unparsable time gives 100.
    val refreshTimeDigits = ((deviceTimeDigits / 100) + 1) * 100
    val time = refreshTimeDigits
    val tz = TimeZone.getDefault()
    val userTimeZone = tz.id // <-- long ID

    AppSettings.saveWidgetConfig(
        context,
        "Hours",
        widgetId,
        locationName,
        heightDp,
        widthDp,
        forecastHours,
        updateLabel,
        timeZoneText,
        nonNullWeatherResponse,
        time,
        0,
        true,
        userTimeZone,
        locationKey

    )
}
