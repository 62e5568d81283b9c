/*
 * Refreshes one Hours widget from its saved configuration, which supplies the display settings and
 * a cached response. Unless forceFromCache is set, a fresh response is fetched with retries on the
 * IO dispatcher. A null or error response falls back to the stored widget weather for the center
 * and stops there. A good response is rendered through the widget's own updateWidget and saved
 * twice. Then, when Wi-Fi or cellular is available, it is passed to updateHoursWidgetDelayed,
 * which records the next hourly refresh mark.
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
import com.cydezo.pogodnik.widgets.HoursWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun refreshHoursWidget(context: Context, widgetId: Int, forceFromCache: Boolean, widget: HoursWidget, appWidgetManager: AppWidgetManager) {
        // Load saved configuration
        val config = AppSettings.loadWidgetData(context, "Hours", widgetId)
        
        val theme = config.theme
        val backgroundColor = config.bgColor
        val textColor = config.textColor
        val city = config.city
        val region = config.region
        val center = config.center
        val savedWeatherResponse = config.weatherResponse

        // Seeding with the cached response lets the forceFromCache path reuse the same error
        // check, rendering and saves.
        var weatherResponse: WeatherResponse? = savedWeatherResponse
        val weatherApiService = WeatherApiProvider.api
        val weatherRepository = WeatherApiRepository(weatherApiService)
        
        if (forceFromCache) {
            Log.d("HOURSWIDGETDATA", "cash")
        } else {
            Log.d("HOURSWIDGETDATA", "api")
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
            // Only a fallback with a non-empty weather list is shown; otherwise the widget is left
            // as it was, and the non-null assertion on the next line relies on this check.
            if (!fallbackResponse?.data?.weather.isNullOrEmpty()) {
                widget.updateWidget(context, appWidgetManager, widgetId, fallbackResponse!!)
            }
            return
        }

        val nonNullWeatherResponse: WeatherResponse = weatherResponse

        // Update widget UI with the weather data
        widget.updateWidget(context, appWidgetManager, widgetId, nonNullWeatherResponse)

        // Save weather data
        AppSettings.saveWeatherData(context, nonNullWeatherResponse, center)

        AppSettings.saveWidgetWeatherData(context, nonNullWeatherResponse, center)

        // Check network state before scheduling the next update
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No active network returns here, after the saves, so only the next-hour scheduling is
            // skipped.
            val activeNetwork = connectivityManager.activeNetwork ?: return
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        } else {
            // Deprecated method for older devices
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo != null && networkInfo.isConnected
        }

        if (networkAvailable) {
            // A fresh scope not bound to the caller: the function returns immediately, and the
            // launched work is not cancelled when the caller is.
            CoroutineScope(Dispatchers.IO).launch {
                updateHoursWidgetDelayed(
                    widget, center, context, widgetId,
                    theme, textColor, backgroundColor, city,
                    region, nonNullWeatherResponse, config.countryCode
                )
            }
        }

}
