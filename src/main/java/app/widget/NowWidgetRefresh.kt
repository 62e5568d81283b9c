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
import com.cydezo.pogodnik.widgets.NowWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When isCash is true the response stored for this widget is reused; otherwise it is fetched again
 * from savedUrl on the IO dispatcher.
 */
suspend fun refreshNowWidget(context: Context, mAppWidgetId:Int, isCash:Boolean,widget:NowWidget,appWidgetManager: AppWidgetManager){
    val cashSavedData = AppPrefs.loadWidgetData(context, "Now", mAppWidgetId)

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
        Log.d("NOWWIDGETDATA", "cash")
        weatherResponce = weather
    } else {
        Log.d("NOWWIDGETDATA", "api")

            weatherResponce = withContext(Dispatchers.IO) {
                WeatherFetchRetryTask(weatherRepository,savedUrl).fetch()
            }

    }
    // Only a present response without an error is drawn and saved; a missing or failed one falls
    // back to the widget weather stored for savedUrl.
    if (weatherResponce?.data?.error == null && weatherResponce != null) {


        val scope = CoroutineScope(Dispatchers.IO)

        // The launch is detached from the caller's scope, so this function returns before drawing
        // finishes, and cancelling the caller leaves the redraw running.
        scope.launch {
            NowWidgetUpdateTask(
                context,
                mAppWidgetId,
                weatherResponce,
                widget,
                appWidgetManager
            )
        }
        // Both stores are rewritten even when the response was read from the cache.
        AppPrefs.saveWeatherData(context, weatherResponce,savedUrl)
        AppPrefs.saveWidgetWeatherData(context, weatherResponce,savedUrl)
        //now widget time update
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected: Boolean
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // A missing active network or missing capabilities ends the function here, after the
            // redraw and save have already started.
            val network = connectivityManager.activeNetwork ?: return
            val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return
            // Transports other than Wi-Fi and cellular count as disconnected and skip
            // NowWidgetUpdate.run().
            isConnected =
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo ?: return
            isConnected = networkInfo.isConnected
        }
        if (isConnected) {
            CoroutineScope(Dispatchers.IO).launch {
                NowWidgetUpdate(
                    widget,savedUrl,
                    context, mAppWidgetId, city, dayIndex,hourIndex,region,country,weatherResponce,isDarkTheme,locTime,dateFromat
                ).run()
            }
        }
    } else {
        // The fallback draws stored data only when its weather list is non-empty, so with no
        // usable cache the widget keeps its old content.
        val cashWeatherData = AppPrefs.loadWidgetWeather(context,savedUrl)

        if (cashWeatherData?.data?.weather != null && cashWeatherData.data.weather.isNotEmpty() && cashWeatherData!=null) {

            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                NowWidgetUpdateTask(
                    context,
                    mAppWidgetId,
                    cashWeatherData,
                    widget,
                    appWidgetManager
                )
            }
        }
    }
}
