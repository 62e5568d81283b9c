/*
 * Refreshes one DaysOnly widget, using either its saved preferences or the network, then passes a
 * usable response to DaysOnlyWidgetUpdater on a detached IO coroutine. The saved config is read
 * first because it supplies the center key, which is used both to fetch weather and to look up
 * weather stored per center. If the response is null or has an error, the widget falls back to
 * weather stored under that center. On success it renders the new response and saves it, so later
 * failures have something to fall back to.
 */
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
import network.WeatherApiRepository

suspend fun refreshDaysOnlyWidget(
    context: Context,
    appWidgetId: Int,
    fromCache: Boolean,
    widget: DaysOnlyWidget,
    manager: AppWidgetManager
) {
    val (theme, backgroundColor, textColor, city, region, center, savedWeather, _, _, is24Hour, timeZone, countryCode) =
        AppPrefs.loadWidgetData(context, "DaysOnly", appWidgetId)

    val weatherResponse: WeatherResponse?
    val api: WeatherApiService = WeatherApiProvider.api
    val weatherApi = WeatherApiRepository(api)

    if (fromCache) {
        weatherResponse = savedWeather
        Log.d("DAYSONLYIDGETDATA", "cash")
    } else {
        Log.d("DAYSONLYIDGETDATA", "api")
        weatherResponse = withContext(Dispatchers.IO) {
            DailyWeatherFetchRetry(weatherApi, center).fetchWeatherData()
        }
    }

    if (weatherResponse == null || weatherResponse.data.error != null) {
        val storedWeather = AppPrefs.loadWidgetWeather(context, center)
        // The fallback draws only when the stored data has a non-empty weather list; otherwise the
        // widget keeps whatever it last showed.
        if (storedWeather?.data?.weather.isNullOrEmpty().not() && storedWeather != null) {
            CoroutineScope(Dispatchers.IO).launch {
                DaysOnlyWidgetUpdater(appWidgetId, manager, context, storedWeather).update()
            }
        }
    } else {
        CoroutineScope(Dispatchers.IO).launch {
            DaysOnlyWidgetUpdater(appWidgetId, manager, context, weatherResponse).update()
        }
        // The save runs after the update is launched, so rendering and saving overlap; the updater
        // works on the in-memory response, not on the saved copy.
        AppPrefs.saveWeatherData(context, weatherResponse, center)
    }
}
