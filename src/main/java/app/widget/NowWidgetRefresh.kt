/*
 * Refreshes one "Now" widget. It reads the widget's saved configuration, then gets weather from
 * the stored response or from a WeatherFetchRetryTask fetch. A response without an error is passed
 * to updateNowWidget in a new IO coroutine and saved under the widget's center. If a Wi-Fi or
 * cellular network is active, NowWidgetDelayedUpdate then runs with the configuration and that
 * response. Otherwise, when the response is missing or failed, the widget weather stored for the
 * center is drawn, provided it has weather entries. Work in the launched coroutines is neither
 * awaited nor cancelled here.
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
import com.cydezo.pogodnik.widgets.NowWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When fromCache is true the response stored for this widget is reused; otherwise it is fetched again
 * for its center on the IO dispatcher.
 */
suspend fun refreshNowWidget(context: Context, appWidgetId:Int, fromCache:Boolean,widget:NowWidget,appWidgetManager: AppWidgetManager){
    // The configuration is stored under the "Now" kind and this widget id. Its values are taken by
    // component position, so the order used here must match the returned type.
    val widgetData = AppPrefs.loadWidgetData(context, "Now", appWidgetId)

    val theme = widgetData.component1()
    val backgroundColor = widgetData.component2()
    val textColor = widgetData.component3()
    val city = widgetData.component4()
    val region = widgetData.component5()
    val center = widgetData.component6()
    // Only read when fromCache is true. A null stored response then goes straight to the fallback
    // branch.
    val savedWeather = widgetData.component7()
    val is24Hour = widgetData.component10()
    val timeZone = widgetData.component11()
    val countryCode = widgetData.component12()

    var weatherResponse: WeatherResponse? = null
    val apiService = WeatherApiProvider.api
    val weatherRepository = WeatherApiRepository(apiService)
    if (fromCache) {
        Log.d("NOWWIDGETDATA", "cash")
        weatherResponse = savedWeather
    } else {
        Log.d("NOWWIDGETDATA", "api")

            // This suspends the caller until the IO-dispatcher fetch returns. A null or
            // error-carrying result is not saved.
            weatherResponse = withContext(Dispatchers.IO) {
                WeatherFetchRetryTask(weatherRepository,center).fetch()
            }

    }
    // Only a present response without an error is drawn and saved; a missing or failed one falls
    // back to the widget weather stored for its center.
    if (weatherResponse?.data?.error == null && weatherResponse != null) {


        // The drawing coroutine gets its own scope, so it can still be running while the saves
        // below execute.
        val scope = CoroutineScope(Dispatchers.IO)

        scope.launch {
            updateNowWidget(
                context,
                appWidgetId,
                weatherResponse,
                widget,
                appWidgetManager
            )
        }
        // The response is stored both as general weather data and as widget weather keyed by
        // center. The widget copy feeds the fallback branch of later refreshes.
        AppPrefs.saveWeatherData(context, weatherResponse,center)
        AppPrefs.saveWidgetWeatherData(context, weatherResponse,center)
        //now widget time update
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected: Boolean
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // A null active network or null capabilities returns from the function here. Drawing
            // and saving have already been started, so only the delayed update is lost.
            val network = connectivityManager.activeNetwork ?: return
            val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return
            // Transports other than Wi-Fi and cellular count as disconnected and skip
            // NowWidgetDelayedUpdate.run().
            isConnected =
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } else {
            // Below API 23 the active NetworkInfo decides instead, and a null value also returns
            // early.
            val networkInfo = connectivityManager.activeNetworkInfo ?: return
            isConnected = networkInfo.isConnected
        }
        if (isConnected) {
            CoroutineScope(Dispatchers.IO).launch {
                // This receives the same configuration values that were loaded above, together
                // with the response just saved.
                NowWidgetDelayedUpdate(
                    widget,center,
                    context, appWidgetId, theme, textColor,backgroundColor,city,region,weatherResponse,is24Hour,timeZone,countryCode
                ).run()
            }
        }
    } else {
        // Reached when the response is null or reports an error.
        val storedWeather = AppPrefs.loadWidgetWeather(context,center)

        // The fallback draws only when the stored weather list exists and is not empty; otherwise
        // the widget keeps its current content.
        if (storedWeather?.data?.weather != null && storedWeather.data.weather.isNotEmpty() && storedWeather!=null) {

            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                updateNowWidget(
                    context,
                    appWidgetId,
                    storedWeather,
                    widget,
                    appWidgetManager
                )
            }
        }
    }
}
