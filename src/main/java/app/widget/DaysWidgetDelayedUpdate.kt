package app.widget

import android.content.Context
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.DaysWidget
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.resume
import app.util.Prefs as AppPrefs
import app.util.TimeFormatUtils

suspend fun updateDaysWidgetDelayed(
    widget: DaysWidget,
    cityName: String,
    context: Context,
    id: Int,
    units: String,
    requestCode: Int,
    h: Int,
    w: String,
    tz: String,
    weatherapicom: WeatherResponse,
    isFirstLaunch: Boolean,
    weatherForecastAlert: String,
    languageCode: String
) {
    // Suspends until the callback fires; a second invocation of the same continuation would throw
    // IllegalStateException.
    val utcOffset = suspendCoroutine<String> { cont ->
        TimeFormatUtils.requestWeatherForCity(cityName) { data ->
            cont.resume(data)
        }
    }
    // Example: "+05:30" becomes 530, giving (5 + 1) * 100 = 600; an unparsable offset becomes 0,
    // giving 100.
    val utcOffsetString = utcOffset.replace(":", "")
    val utcOffsetTime = utcOffsetString.toIntOrNull()?:0
    AppPrefs.saveWidgetConfig(
        context = context,
        widgetType = "Days",
        appWidgetId = id,
        theme = units,
        textColor = requestCode,
        backgroundColor = h,
        city = w,
        region = tz,
        center = cityName,
        weatherResponse = weatherapicom,
        lastHour = ((utcOffsetTime / 100)+1)*100,
        lastDay = 0,
        is24HourTime = isFirstLaunch,
        timeZone = weatherForecastAlert,
        countryCode = languageCode
    )
}
