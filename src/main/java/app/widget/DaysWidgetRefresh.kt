/*
 * Refreshes a Days widget from two responses: a depth-24 daily one and a depth-1 hourly one. Each
 * comes either from cached data or from the API with retries. If both are present and the daily
 * one has no error, it launches the render on a detached IO coroutine and saves the daily response
 * under the center. Only when Wi-Fi or cellular transport is active does it then start a second
 * detached coroutine that records the next-hour marker through updateDaysWidgetDelayed.
 */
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

suspend fun refreshDaysWidget(
    context: Context,
    appWidgetId: Int,
    fromCache: Boolean,
    cachedDailyResponse: WeatherResponse?,
    widget: DaysWidget,
    appWidgetManager: AppWidgetManager
) {
    val (theme, backgroundColor, textColor, city, region, center, savedResponse, _, _, is24Hour, timeZone, countryCode) =
        AppPrefs.loadWidgetData(context, "Days", appWidgetId)

    val api: WeatherApiService = WeatherApiProvider.api
    val weatherApi = WeatherApiRepository(api)

    // In cache mode the daily data comes from the caller's argument while the hourly data comes
    // from preferences, so a null argument ends the refresh at the guard below.
    val dailyResponse = if (fromCache) {
        Log.d("DAYSWIDGETDATADAILY", "cash")
        cachedDailyResponse
    } else {
        Log.d("DAYSWIDGETDATADAILY", "api")
        // The two fetches run one after another, and each can spend up to 25 seconds in retry
        // delays.
        withContext(Dispatchers.IO) {
            fetchWeatherRetry(weatherApi, center, 24)
        }
    }

    val hourlyResponse = if (fromCache) {
        Log.d("DAYSWIDGETDATAHOURLY", "cash")
        savedResponse
    } else {
        Log.d("DAYSWIDGETDATAHOURLY", "api")
        withContext(Dispatchers.IO) {
            fetchWeatherRetry(weatherApi, center, 1)
        }
    }

    // For the hourly response only its presence is checked, not its error field; any failure
    // returns without touching the widget or the saved data.
    if (dailyResponse == null || dailyResponse.data.error != null || hourlyResponse == null) return

    // Запуск асинхронного обновления виджета
    CoroutineScope(Dispatchers.IO).launch {
        updateDaysWidget(
            context, appWidgetId, widget, hourlyResponse,
            dailyResponse, appWidgetManager
        )
    }

    AppPrefs.saveWeatherData(context, dailyResponse, center)

    // When offline, the daily data is still saved, but the config and its lastHour are left as
    // they were.
    if (!isNetworkAvailable(context)) return

    // Detached scope: this function returns before the local time lookup and config save finish.
    CoroutineScope(Dispatchers.IO).launch {
        updateDaysWidgetDelayed(
            widget, center, context, appWidgetId, theme, textColor, backgroundColor, city, region,
            dailyResponse, is24Hour, timeZone, countryCode
        )
    }
}

// Проверка доступности сети
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // activeNetwork and getNetworkCapabilities are available from API 23 (M) onward.
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only Wi-Fi or cellular counts; a network on any other transport, such as Ethernet,
        // yields false.
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    } else {
        @Suppress("DEPRECATION")
        connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
