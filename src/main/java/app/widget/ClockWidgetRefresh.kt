/*
 * Refreshes one clock widget. It loads the widget's saved configuration, then takes weather either
 * from the stored response or from a WeatherFetchRetryTask fetch, and draws it. A usable response
 * is drawn by ClockWidgetUpdater in a new IO coroutine and saved under the widget's center. When a
 * Wi-Fi or cellular connection is active, updateClockWidgetDelayed then stores the configuration
 * again with the next full hour. A missing or failed response instead redraws from the widget
 * weather stored for the center, if it has entries. Launched coroutines run in fresh scopes, so
 * the function returns without waiting for them.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import network.WeatherApiProvider
import network.WeatherApiRepository
import app.util.Prefs as AppPrefs
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.ClockWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When fromCache is true the response stored for this widget is reused without a network call;
 * otherwise it is fetched again for its center on the IO dispatcher.
 */
suspend fun refreshClockWidget(context: Context, appWidgetId:Int, fromCache:Boolean,widget:ClockWidget,appWidgetManager: AppWidgetManager){
    // The configuration is read under the "Clock" kind and this widget id, then unpacked by
    // position. Each componentN below must therefore match the order the returned value declares.
    val widgetData = AppPrefs.loadWidgetData(context, "Clock", appWidgetId)

    val theme = widgetData.component1()
    val backgroundColor = widgetData.component2()
    val textColor = widgetData.component3()
    val city = widgetData.component4()
    val region = widgetData.component5()
    val center = widgetData.component6()
    // This is the response stored with the configuration, used only when fromCache is true.
    val savedWeather = widgetData.component7()
    val is24Hour = widgetData.component10()
    val timeZone = widgetData.component11()
    val countryCode = widgetData.component12()

    var weatherResponse: WeatherResponse? = null
    val apiService = WeatherApiProvider.api
    val weatherRepository = WeatherApiRepository(apiService)
    if (fromCache) {
        Log.d("CLOCKIDGETDATA", "cash")
        weatherResponse = savedWeather
    } else {
        Log.d("CLOCKIDGETDATA", "api")

            // The caller's coroutine suspends until the fetch on the IO dispatcher returns. A null
            // result leads to the stored-weather fallback below.
            weatherResponse = withContext(Dispatchers.IO) {
                WeatherFetchRetryTask(weatherRepository,center).fetch()
            }

    }
    // The response is drawn and saved only when it exists and carries no error; in every other
    // case the widget weather stored for its center is used instead.
    if (weatherResponse?.data?.error == null && weatherResponse != null) {


        // Drawing runs in a new scope that nothing cancels or awaits, so the saves below go ahead
        // while the widget may still be drawing.
        val scope = CoroutineScope(Dispatchers.IO)

        scope.launch {
            ClockWidgetUpdater(
                context,
                appWidgetId,
                weatherResponse,
                widget,
                appWidgetManager
            ).run()
        }
        // The response is saved twice, as general weather data and as widget weather for the
        // center. The widget copy is what the fallback branch reads after a later failed refresh.
        AppPrefs.saveWeatherData(context, weatherResponse,center)
        AppPrefs.saveWidgetWeatherData(context, weatherResponse,center)
        //clock widget time update
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected: Boolean
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // On API 23 and above, a missing active network or missing capabilities returns here,
            // after drawing and saving, so only the next-hour update is skipped.
            val network = connectivityManager.activeNetwork ?: return
            val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return
            isConnected =
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } else {
            // Before API 23 the NetworkInfo of the active network is used, and its absence
            // likewise returns early.
            val networkInfo = connectivityManager.activeNetworkInfo ?: return
            isConnected = networkInfo.isConnected
        }
        if (isConnected) {
            CoroutineScope(Dispatchers.IO).launch {
                // Example: a local time of "14:37" for the center becomes 1437, is cut to 1400 and
                // is stored as 1500.
                updateClockWidgetDelayed(
                    widget,center,
                    context, appWidgetId, theme, textColor,backgroundColor,city,region,weatherResponse,is24Hour,timeZone,countryCode
                )
            }
        }
    } else {
        // Reached when the response is null or carries an error.
        val storedWeather = AppPrefs.loadWidgetWeather(context,center)

        // A null or empty weather list leaves the widget as it is.
        if (storedWeather?.data?.weather != null && storedWeather.data.weather.isNotEmpty() && storedWeather!=null) {

            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                ClockWidgetUpdater(
                    context,
                    appWidgetId,
                    storedWeather,
                    widget,
                    appWidgetManager
                ).run()
            }
        }
    }
}
