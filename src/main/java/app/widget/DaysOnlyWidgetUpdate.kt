package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import com.cydezo.pogodnik.api.WeatherApiService
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.DaysOnlyWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.Prefs as AppPrefs
import network.WeatherApiProvider
import network.WeatherRepository2

suspend fun updateDaysOnlyWidget(
    context: Context,
    id: Int,
    fromCache: Boolean,
    widget: DaysOnlyWidget,
    manager: AppWidgetManager
) {
    val (label, h, w, units, tz, cityName, weather, _, _, isFirstLaunch, weatherForecastAlert, languageCode) =
        AppPrefs.loadWidgetData(context, "DaysOnly", id)

    val htmlData: WeatherResponse?
    val api: WeatherApiService = WeatherApiProvider.getService()
    val weatherApi = WeatherRepository2(api)

    // When fromCache is set, the weather stored with the widget's config is used and no request is
    // made.
    if (fromCache) {
        htmlData = weather
        Log.d("DAYSONLYIDGETDATA", "cash")
    } else {
        Log.d("DAYSONLYIDGETDATA", "api")
        htmlData = withContext(Dispatchers.IO) {
            DailyWeatherFetchRetry(weatherApi, cityName).fetchWeatherData()
        }
    }

    // A null or error response never overwrites saved city weather; the last saved copy is shown
    // instead, but only if its weather list is non-empty.
    if (htmlData == null || htmlData.data.error != null) {
        val weatherdata = AppPrefs.loadWidgetWeather(context, cityName)
        if (weatherdata?.data?.weather.isNullOrEmpty().not() && weatherdata != null) {
            CoroutineScope(Dispatchers.IO).launch {
                DaysOnlyWidgetUpdater(id, manager, context, weatherdata).update()
            }
        }
    } else {
        // Rendering runs in a detached scope, so this returns without waiting and the save below
        // may run concurrently.
        CoroutineScope(Dispatchers.IO).launch {
            DaysOnlyWidgetUpdater(id, manager, context, htmlData).update()
        }
        AppPrefs.saveWeatherData(context, htmlData, cityName)
    }
}
