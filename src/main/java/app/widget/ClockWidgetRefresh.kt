package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import network.WeatherApiProvider
import network.WeatherRepository2
import app.util.Prefs as AppPrefs
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.ClockWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When isCash is true the response stored for this widget is reused without a network call;
 * otherwise it is fetched again from savedUrl on the IO dispatcher.
 */
suspend fun refreshClockWidget(context: Context, mAppWidgetId:Int, isCash:Boolean,widget:ClockWidget,appWidgetManager: AppWidgetManager){
    val cashSavedData = AppPrefs.loadWidgetData(context, "Clock", mAppWidgetId)

    var city = cashSavedData.component1()
    var hourIndex = cashSavedData.component2()
    var dayIndex = cashSavedData.component3()
    var region =  cashSavedData.component4()
    var country =  cashSavedData.component5()
    var savedUrl = cashSavedData.component6()
    var weather = cashSavedData.component7()
    var isDarkTheme =  cashSavedData.component10()
    var locTime =  cashSavedData.component11()
    var dateFromat =  cashSavedData.component12()

    var weatherResponce: WeatherResponse? = null
    val apiService = WeatherApiProvider.apiService()
    val weatherRepository = WeatherRepository2(apiService)
    if (isCash) {
        Log.d("CLOCKIDGETDATA", "cash")
        weatherResponce = weather
    } else {
        Log.d("CLOCKIDGETDATA", "api")

            weatherResponce = withContext(Dispatchers.IO) {
                WeatherFetchRetryTask(weatherRepository,savedUrl).fetch()
            }

    }
    // The response is drawn and saved only when it exists and carries no error; in every other
    // case the widget weather stored for savedUrl is used instead.
    if (weatherResponce?.data?.error == null && weatherResponce != null) {


        val scope = CoroutineScope(Dispatchers.IO)

        // The redraw runs in a new scope that is not tied to the caller, so this function does not
        // wait for it, and cancelling the caller does not stop it.
        scope.launch {
            ClockWidgetUpdate(
                context,
                mAppWidgetId,
                weatherResponce,
                widget,
                appWidgetManager
            ).run()
        }
        // Both stores are written again even when the response came from the cache.
        AppPrefs.saveWeatherData(context, weatherResponce,savedUrl)
        AppPrefs.saveWidgetWeatherData(context, weatherResponce,savedUrl)
        //clock widget time update
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected: Boolean
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // With no active network or capabilities the function returns early, so only the time
            // update is skipped.
            val network = connectivityManager.activeNetwork ?: return
            val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return
            // Only Wi-Fi or cellular counts as connected, so other transports such as Ethernet
            // skip the time update.
            isConnected =
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo ?: return
            isConnected = networkInfo.isConnected
        }
        if (isConnected) {
            CoroutineScope(Dispatchers.IO).launch {
                updateClockWidgetDelayed(
                    widget,savedUrl,
                    context, mAppWidgetId, city, dayIndex,hourIndex,region,country,weatherResponce,isDarkTheme,locTime,dateFromat
                )
            }
        }
    } else {
        // The widget is redrawn from stored data only if its weather list is non-empty; otherwise
        // it stays as it was.
        val cashWeatherData = AppPrefs.loadWidgetWeather(context,savedUrl)

        if (cashWeatherData?.data?.weather != null && cashWeatherData.data.weather.isNotEmpty() && cashWeatherData!=null) {

            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                ClockWidgetUpdate(
                    context,
                    mAppWidgetId,
                    cashWeatherData,
                    widget,
                    appWidgetManager
                ).run()
            }
        }
    }
}
