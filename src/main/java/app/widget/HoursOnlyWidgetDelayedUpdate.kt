package app.widget

import android.content.Context
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.HoursOnlyWidget
import app.util.Prefs as AppPrefs

suspend fun updateHoursOnlyWidgetDelayed(
    widget: HoursOnlyWidget,
    cityName: String,
    context: Context,
    id: Int,
    label: String,
    h: Int,
    w: Int,
    units: String,
    tz: String,
    weatherapicomHourly24: WeatherResponse,
    category: String
) {
    val delayMinutes = widget.getLocalTime(cityName)
    // A null or unparsable offset counts as 0.
    val delayTso = (delayMinutes?.replace(":", "") ?: "").toIntOrNull() ?: 0
    val systemTimeZoneId = java.util.TimeZone.getDefault().id
    // Example: "-03:30" gives -330, and integer division toward zero makes (-3 + 1) * 100 = -200;
    // offset 0 gives 100.
    val updateIntervalMinutes = ((delayTso / 100) + 1) * 100

    AppPrefs.saveWidgetConfig(
        context,
        "HoursOnly",
        id,
        label,
        h,
        w,
        units,
        tz,
        cityName,
        weatherapicomHourly24,
        updateIntervalMinutes,
        0,
        true,
        systemTimeZoneId,
        category
    )
}
