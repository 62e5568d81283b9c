/*
 * Refreshes one HoursOnly widget. It loads the widget's saved configuration, then either keeps the
 * cached response or refetches through fetchHourlyWeatherRetry on the IO dispatcher. A missing or
 * error response falls back to the per-center widget weather and ends there. A good response is
 * rendered and stored through both save calls. Then, if a Wi-Fi or cellular network is present, it
 * is handed to updateHoursOnlyWidgetDelayed in a detached coroutine.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import app.util.Prefs as AppSettings
import network.WeatherApiProvider
import network.WeatherApiRepository
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.HoursOnlyWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun refreshHoursOnlyWidget(context: Context, widgetId: Int, forceFromCache: Boolean, widget: HoursOnlyWidget, appWidgetManager: AppWidgetManager) {
        // Load saved configuration
        val config = AppSettings.loadWidgetData(context, "HoursOnly", widgetId)

        val theme = config.theme
        val backgroundColor = config.bgColor
        val textColor = config.textColor
        val city = config.city
        val region = config.region
        val center = config.center
        val savedWeatherResponse = config.weatherResponse

        // Starting from the cached response means the forceFromCache path still goes through the
        // error check, rendering and saving, using the stored data.
        var weatherResponse: WeatherResponse? = savedWeatherResponse
        val weatherApiService = WeatherApiProvider.api
        val weatherRepository = WeatherApiRepository(weatherApiService)

        if (forceFromCache) {
            Log.d("HOURSONLYWIDGETDATA", "cash")
        } else {
            Log.d("HOURSONLYWIDGETDATA", "api")
            // Fetch new data from API
            // Retry logic for weather data fetch
            weatherResponse = withContext(Dispatchers.IO) {
                fetchHourlyWeatherRetry(
                    repository = weatherRepository,
                    center = center
                )
            }
        }


        // Handle failure case
        if (weatherResponse == null || weatherResponse.data.error != null) {
            val fallbackResponse = AppSettings.loadWidgetWeather(context, center)
            // The fallback is rendered only when it holds a non-empty weather list; otherwise the
            // widget keeps whatever it last showed, and the non-null assertion below depends on
            // this check.
            if (!fallbackResponse?.data?.weather.isNullOrEmpty()) {
                HoursOnlyWidget.updateWidget(widget, context, appWidgetManager, widgetId, fallbackResponse!!)
            }
            return
        }

        val nonNullWeatherResponse: WeatherResponse = weatherResponse

        // Update widget UI with the weather data
        HoursOnlyWidget.updateWidget(widget, context, appWidgetManager, widgetId, nonNullWeatherResponse)

        // Save weather data
        AppSettings.saveWeatherData(context, nonNullWeatherResponse, center)

        AppSettings.saveWidgetWeatherData(context, nonNullWeatherResponse, center)

        // Check network state before scheduling the next update
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no active network the function returns here, after rendering and saving, so
            // only the follow-up scheduling is skipped.
            val activeNetwork = connectivityManager.activeNetwork ?: return
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            // Only Wi-Fi and cellular transports count; any other transport, such as Ethernet,
            // leaves networkAvailable false.
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        } else {
            // Deprecated method for older devices
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo != null && networkInfo.isConnected
        }

        if (networkAvailable) {
            // The new scope is not tied to the caller, so this function returns without waiting
            // for the follow-up, and cancelling the caller does not cancel it.
            CoroutineScope(Dispatchers.IO).launch {
                updateHoursOnlyWidgetDelayed(
                    widget, center, context, widgetId,
                    theme, textColor, backgroundColor, city,
                    region, nonNullWeatherResponse, config.countryCode
                )
            }
        }

}
