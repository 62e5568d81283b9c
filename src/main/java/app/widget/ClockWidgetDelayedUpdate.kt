package app.widget

import android.content.Context
import app.util.Prefs as AppPrefs
import app.util.TimeLookup
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.ClockWidget
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun updateClockWidgetDelayed(widget: ClockWidget, center:String, context: Context, appWidgetId:Int, theme:String,
                            textColor:Int, backgroundColor:Int, city:String, region:String,
                            weatherResponse: WeatherResponse, is24Hour: Boolean,timeZone:String,countryCode:String
){
        val localTime = suspendCoroutine<String> { continuation ->
            TimeLookup.getTime(center) { continuation.resume(it) } }
        // "HH:mm" as a number, cut down to the full hour and moved on to the next one
        var nextHour = (localTime.replace(":", "").toIntOrNull()?:0) / 100 * 100
        // For example, "14:37" gives 1437, cut to 1400, then 1500. An unreadable time gives 100,
        // and "23:10" gives 2400, which is never wrapped back to 0.
        nextHour += 100
        // The stored time is the next full hour as an HHmm number, and the center is stored again
        // unchanged.
        AppPrefs.saveWidgetConfig(context,"Clock",appWidgetId, theme,textColor,backgroundColor,city,region,center,weatherResponse,nextHour,0,is24Hour,timeZone,countryCode)
}
