package app.widget

import android.content.Context
import app.util.Prefs as AppPrefs
import app.util.TimeFormatUtils
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.ClockWidget
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun updateClockWidgetDelayed(widget: ClockWidget, s:String, context: Context, mAppWidgetId:Int, city:String,
                            dayIndex:Int, hourIndex:Int, region:String, country:String,
                            weatherResponse: WeatherResponse, isDarkTheme: Boolean,locTime:String,dateFromat:String
){
        val weatherFormatted = suspendCoroutine<String> { continuation ->
            TimeFormatUtils.requestWeatherForCity(s) { continuation.resume(it) } }
        // "HH:mm" as a number, cut down to the full hour and moved on to the next one
        var truncatedTime = (weatherFormatted.replace(":", "").toIntOrNull()?:0) / 100 * 100
        // For example, "14:37" gives 1437, cut to 1400, then 1500. An unreadable time gives 100,
        // and "23:10" gives 2400, which is never wrapped back to 0.
        truncatedTime += 100
        // The stored time is the next full hour as an HHmm number, and savedUrl is stored again
        // unchanged.
        AppPrefs.saveWidgetConfig(context,"Clock",mAppWidgetId, city,dayIndex,hourIndex,region,country,s,weatherResponse,truncatedTime,0,isDarkTheme,locTime,dateFromat)
}
