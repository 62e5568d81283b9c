package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.cydezo.pogodnik.api.WeatherApiService
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.DaysWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.Prefs as AppPrefs
import network.WeatherApiProvider
import network.WeatherApiRepository

suspend fun updateDaysWidget(
    context: Context,
    appWidgetId: Int,
    fromCache: Boolean,
    weatherapicomHourly24: WeatherResponse?,
    widget: DaysWidget,
    appWidgetManager: AppWidgetManager
) {
    val (is12h, dense, days, City, cityName24, cityName, weatherapicomHourly1, _, _, isFirstLaunch, weatherForecastAlert, languageCode) =
        AppPrefs.loadWidgetData(context, "Days", appWidgetId)

    val api: WeatherApiService = WeatherApiProvider.getService()
    val weatherApi = WeatherApiRepository(api)

    // The two forecasts are fetched one after another, so when every attempt throws they spend
    // fifty seconds in retry delays together.
    val weatherapicom24Tmp = if (fromCache) {
        Log.d("DAYSWIDGETDATADAILY", "cash")
        weatherapicomHourly24
    } else {
        Log.d("DAYSWIDGETDATADAILY", "api")
        withContext(Dispatchers.IO) {
            fetchWeatherRetry(weatherApi, cityName, 24)
        }
    }

    val weatherapicom1Tmp = if (fromCache) {
        Log.d("DAYSWIDGETDATAHOURLY", "cash")
        weatherapicomHourly1
    } else {
        Log.d("DAYSWIDGETDATAHOURLY", "api")
        withContext(Dispatchers.IO) {
            fetchWeatherRetry(weatherApi, cityName, 1)
        }
    }

    // Nothing is rendered or saved unless both responses exist and the 24-hour one carries no
    // error.
    if (weatherapicom24Tmp == null || weatherapicom24Tmp.data.error != null || weatherapicom1Tmp == null) return

    // Запуск асинхронного обновления виджета
    CoroutineScope(Dispatchers.IO).launch {
        updateDaysWidget(
            context, appWidgetId, widget, weatherapicom1Tmp,
            weatherapicom24Tmp, appWidgetManager
        )
    }

    // Only the 24-hour response is saved per city; the hourly one is not stored here.
    AppPrefs.saveWeatherData(context, weatherapicom24Tmp, cityName)

    // Offline, rendering and the save above still happen; only the delayed config save is skipped.
    if (!isNetworkAvailable(context)) return

    // Detached scope: this function returns before the offset lookup and config save finish.
    CoroutineScope(Dispatchers.IO).launch {
        updateDaysWidgetDelayed(
            widget, cityName, context, appWidgetId, is12h, days, dense, City, cityName24,
            weatherapicom24Tmp, isFirstLaunch, weatherForecastAlert, languageCode
        )
    }
}

// Проверка доступности сети
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // From API 23 only Wi-Fi or cellular transports count, so a network with another transport,
    // such as Ethernet, reports false.
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    } else {
        // Older versions fall back to the deprecated NetworkInfo connection state.
        @Suppress("DEPRECATION")
        connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
