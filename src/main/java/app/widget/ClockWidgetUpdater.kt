/*
 * Builds and pushes the RemoteViews of one clock widget: it reads the stored widget config,
 * applies its colours, time zone and city, and then fills a short hourly forecast from the weather
 * response. The forecast position (hour and day) is derived from a looked-up local time when
 * online, or from the stored hour when offline, and is written back to the prefs. Temperature,
 * precipitation and the weather icon come from the first hour shown. Click handlers open a clock
 * app and send a location broadcast back to ClockWidget. run() suspends until TimeLookup answers
 * through its callback.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.AlarmClock
import android.view.View
import android.widget.RemoteViews
import icons.WeatherIconMapper
import locale.LocaleContext
import app.util.Prefs as AppPrefs
import app.util.TimeLookup
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.ClockWidget
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ClockWidgetUpdater(
    private val context: Context,
    private val appWidgetId: Int,
    private val response: WeatherResponse,
    private val widget: ClockWidget,
    private val manager: AppWidgetManager
) {
    suspend fun run() {
        // Keeps only the text before the first underscore, so a language such as "en" passes
        // through unchanged.
        val lang = Locale.getDefault().language.split("_").first()
        val localizedContext = LocaleContext.wrap(context, lang)
        // Config is keyed by the "Clock" kind and this widget's id, so each placed widget keeps
        // its own colours, location and forecast position.
        val data = AppPrefs.loadWidgetData(context, "Clock", appWidgetId)
        // Destructuring is positional: reordering the stored type's components would silently swap
        // these values. The seventh component is ignored.
        val (theme, backgroundColor, textColor, city, regionName, center, _, lastHour, lastDay, is24Hour, timeZone, countryCode) = data
        val views = RemoteViews(context.packageName, R.layout.widget_layout)

        // Apply widget customization

        if (regionName == "ABC") {
            // When regionName equals this literal, the city label is blanked instead of showing
            // city.
            views.setTextViewText(R.id.cityText, "")
        } else {
            views.setTextViewText(R.id.cityText, city)
        }
        // The same text colour is applied to all five text views; the background colour goes to
        // the root layout below.
        views.setInt(R.id.cityText, "setTextColor", textColor)
        views.setInt(R.id.dateText, "setTextColor", textColor)
        views.setInt(R.id.timeText, "setTextColor", textColor)
        views.setInt(R.id.temperatureText, "setTextColor", textColor)
        views.setInt(R.id.precipitationText, "setTextColor", textColor)
        views.setInt(R.id.backgroundLL, "setBackgroundColor", backgroundColor)
        views.setViewVisibility(R.id.widgetProgressBar, View.GONE)
        // RemoteViews calls the method named here on the view, so timeText and dateText must
        // expose setTimeZone(String).
        views.setString(R.id.timeText, "setTimeZone", timeZone)
        views.setString(R.id.dateText, "setTimeZone", timeZone)
        // The icon is inverted against the theme: a light theme gets the dark icon, and any other
        // theme gets the light one.
        views.setImageViewResource(
            R.id.precipitationImage,
            if (theme == "light") R.drawable.ic_precipitation_dark else R.drawable.ic_precipitation_light
        )


        //forecast
        val weatherData = response.data.weather!!
        // The forecast section runs only when at least two days were fetched. Otherwise only the
        // customization and click handlers below are applied. The `!!` above throws if weather is
        // null.
        if (weatherData.size >= 2) {
            val weatherIconMapper = WeatherIconMapper()

            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Counts as connected only with a Wi-Fi or cellular transport on API 23+. Older
            // versions use the legacy activeNetworkInfo.
            val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true || capabilities?.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) == true
            } else {
                connectivityManager.activeNetworkInfo?.isConnected == true
            }
            // Without a network connection, advance the stored hour locally
            if (!isConnected) {
                // Offline, the stored hour is stepped by one and wraps at 24. For example, 23
                // becomes 24, then 0, and the day is then advanced by one.
                var updatedHour = lastHour + 1
                if (updatedHour >= 24) {
                    updatedHour = 0
                }
                val updatedDay = if (updatedHour == 0) lastDay + 1 else lastDay
                AppPrefs.saveWidgetConfig(context,
                    "Clock",
                    appWidgetId,
                    theme,
                    textColor,
                    backgroundColor, city, regionName, center, response,
                    updatedHour, updatedDay, true, timeZone,
                    countryCode
                )
            }

            // Suspends until the TimeLookup callback fires. The callback must run exactly once,
            // because a second resume throws and no call leaves run() suspended.
            val timeStamp = suspendCoroutine<String> { continuation ->
                TimeLookup.getTime(center) { time -> continuation.resume(time) }
            }
            // "14:35" becomes 1435, and an unparsable time falls back to 0.
            val currentHour = timeStamp.replace(":", "").toIntOrNull() ?: 0

            // Re-checked after the time lookup, so the result can differ from isConnected if the
            // network changed while waiting.
            val isOnline = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
            } else {
                connectivityManager.activeNetworkInfo?.isConnected == true
            }
            // Rounds up to the next whole hour in hhmm form. Online, 1435 gives (14+1)*100 = 1500.
            // Offline, a stored 1300 gives 1400, and 2300 gives 24, which wraps to 0.
            val startHour = if (isOnline) {
                (currentHour / 100 + 1) * 100
            } else {
                (lastHour / 100 + 1).let { if (it >= 24) 0 else it * 100 }
            }

            // The day index advances only when startHour wrapped to 0.
            val startDay = if (startHour == 0) lastDay + 1 else lastDay

            // Stores startHour and startDay as the next lastHour and lastDay. This happens before
            // the forecast lookups, so the position moves forward even when nothing is shown.
            AppPrefs.saveWidgetConfig(
                context,
                "Clock",
                appWidgetId,
                theme,
                textColor,
                backgroundColor, city, regionName, center, response,
                startHour, startDay, true, timeZone, countryCode
            )

            if (weatherData.isEmpty()) {
                return
            }
            // Extract hourly forecast data
            val forecastDay1 = weatherData.getOrNull(startDay)
            // Keeps hours of day `startDay` at or after startHour. A non-numeric time is compared as the
            // stored hour.
            val hourlyForecast1 =
                forecastDay1?.hourly
                    ?.filter { hourData -> (hourData.time.toIntOrNull() ?: lastHour) >= startHour }
                    ?: emptyList()

            // Get forecast for the second day
            val forecastDay2 = weatherData.getOrNull(startDay + 1)
            // All hours of the following day are taken here. Only on-the-hour entries (time
            // divisible by 100) survive the merge below.
            val hourlyForecast2 = forecastDay2?.hourly ?: emptyList()

            //Collect max 7 records of hourly data, today's hours first
            val forecastToShow =
                (hourlyForecast1 + hourlyForecast2.filter { it.time.toIntOrNull()?.rem(100) == 0 }).take(
                    7
                )

            // A stored day past the fetched days leaves nothing to show
            if (forecastToShow.isEmpty()) return

            // Update weather image based on the first hour of the forecast
            val firstHour = forecastToShow[0]
            // The icon depends on the first shown hour's weather code, cloud cover and day/night
            // flag.
            val weatherImageIcon = weatherIconMapper.getIconResource(
                firstHour.weatherCode.toInt(),
                firstHour.cloudcover.toInt(),
                firstHour.isdaytime
            )
            views.setImageViewResource(
                R.id.weatherImage,
                weatherImageIcon
            )

            // Update temperature
            when (AppPrefs.getTemperatureUnit()) {
                "Celsius" -> {
                    // "-0" is shown as "0°". An unit value other than Celsius or Fahrenheit leaves
                    // the temperature text as the layout set it.
                    views.setTextViewText(R.id.temperatureText,
                        if (firstHour.tempC != "-0") firstHour.tempC + "°" else "0°"
                    )
                }

                "Fahrenheit" -> {
                    views.setTextViewText(R.id.temperatureText,
                        if (firstHour.tempF != "-0") firstHour.tempF + "°" else "0°"
                    )
                }
            }

            // Update precipitation
            val precipitation = firstHour.let {
                // Shows the largest of the rain, snow and thunder chances, with unparsable values
                // counting as 0. For example, 20, 0 and 60 give "60%".
                val percentage = maxOf(
                    it.chanceofrain.toIntOrNull() ?: 0,
                    it.chanceofsnow.toIntOrNull() ?: 0,
                    it.chanceofthunder.toIntOrNull() ?: 0
                ).toString() + "%"
                // The amount is appended only when either measurement is something other than "0"
                // or "0.0". With no amount, the text is the percentage plus a trailing space.
                val precipitation =
                    if (it.precipMM != "0" && it.precipMM != "0.0" || it.precipInches != "0" && it.precipInches != "0.0") {
                        // In mm the millimetre value is shown. In inches, a nonzero mm value whose
                        // inches round to "0.0" is shown as a fixed 0.05 inches, giving e.g. "60%
                        // , 0.05 in".
                        if (AppPrefs.getPrecipitationUnit() == "mm") {
                            ", ${it.precipMM} ${localizedContext.getString(R.string.mm)}"
                        } else if (it.precipMM != "0.0" && it.precipInches == "0.0") {
                            ", 0.05 ${localizedContext.getString(R.string.inches)}"
                        } else {
                            ", ${it.precipInches} ${localizedContext.getText(R.string.inches)}"
                        }
                    } else {
                        ""
                    }
                "$percentage $precipitation"
            }
            views.setTextViewText(R.id.precipitationText, precipitation)
        }

        // Uses the first listed clock app that has a launch intent on this device. If none is
        // installed, it falls back to the system show-alarms action.
        val alarmIntent = listOf(
            "com.google.android.deskclock",
            "com.sec.android.app.clockpackage",
            "com.xiaomi.calendar",
            "com.miui.clock",
            "com.sonyericsson.alarm",
            "com.oneplus.deskclock",
            "com.lge.clock",
            "com.huawei.deskclock",
            "com.meizu.flyme.clock",
            "com.transsion.clock",
            "com.vivo.alarmclock",
            "com.oppo.alarmclock",
            "com.asus.deskclock"
        ).firstNotNullOfOrNull { packageName ->
            context.packageManager.getLaunchIntentForPackage(packageName)
                ?.apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                }
        } ?: Intent(AlarmClock.ACTION_SHOW_ALARMS)
        // Assignment replaces any flags the launch intent carried. NEW_TASK is required because
        // the activity is started from outside an activity context.
        alarmIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Using appWidgetId as the request code gives each widget its own PendingIntent.
        // UPDATE_CURRENT refreshes the extras of an existing one.
        views.setOnClickPendingIntent(
            R.id.timeText, PendingIntent.getActivity(
                context, appWidgetId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            )
        )

        // Background click for location selection
        val locationIntent = Intent(context, ClockWidget::class.java).apply {
            // ClockWidget receives this broadcast and gets the widget's current location fields
            // along with its id.
            action = "SAVE_CITY_CLOCK"
            putExtra("CITY_NAME", city)
            putExtra("REGION_NAME", regionName)
            putExtra("CENTER", center)
            putExtra("COUNTRY_CODE", countryCode)
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }

        // This shares the request code with the clock intent but does not collide with it, because
        // broadcast and activity PendingIntents are distinct.
        val locationPendingIntent = PendingIntent.getBroadcast(
            context,
            appWidgetId,
            locationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        views.setOnClickPendingIntent(
            R.id.backgroundLL,
            locationPendingIntent
        )
        // Replaces the widget's whole view state with these RemoteViews.
        manager.updateAppWidget(appWidgetId, views)
    }
}
