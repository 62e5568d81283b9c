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
    // A null or unparsable offset counts as 0.
    val localTimeDigits = (localTime?.replace(":", "") ?: "").toIntOrNull() ?: 0
    val systemTimeZoneId = java.util.TimeZone.getDefault().id
    // Example: "-03:30" gives -330, and integer division toward zero makes (-3 + 1) * 100 = -200;
    // offset 0 gives 100.
    val nextHour = ((localTimeDigits / 100) + 1) * 100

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
