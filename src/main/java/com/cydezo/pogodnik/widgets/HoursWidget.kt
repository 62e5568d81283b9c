/*
 * Draws an hourly weather home-screen widget for each placed instance: a header describes the
 * first shown hour with wind, temperature, feels-like and precipitation, and a row lists up to
 * seven hours. Boot, package replacement, the custom update action and system update broadcasts
 * all lead to updateAllWidgets, which starts one main-thread coroutine per widget id and passes
 * the id and this provider to refreshHoursWidget. updateWidget reads the widget's saved settings
 * and chooses a start hour, from the city's local time when a network is present or from the saved
 * hour otherwise. It stores that start back with the response and pushes the finished RemoteViews.
 * Tapping the widget sends a SAVE_CITY_HOURS broadcast back to this class, which runs a
 * HoursWidgetSuggestionJob.
 */
package com.cydezo.pogodnik.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.google.firebase.analytics.FirebaseAnalytics
import weather.WeatherDescriptions
import formatting.WindDirectionFormatter
import locale.LocaleContext
import scheduling.scheduleWidgetUpdates
import icons.WeatherIconMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Prefs as AppSettings
import app.widget.HoursWidgetSuggestionJob
import app.widget.refreshHoursWidget
import app.widget.forgetWidgetConfig
import app.util.TimeFormatUtils
import app.util.TimeLookup
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds no fields. Per-widget state is read from and written to AppSettings under the "Hours" key
 * and the widget id.
 */
class HoursWidget : AppWidgetProvider() {
    /**
     * Returns without touching the widget, and saves nothing, when the saved day has no hourly
     * data. When no hour passes the filters, the config is still saved but the widget keeps its
     * previous views. Otherwise updateAppWidget is called once, at the end.
     */
    suspend fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        weatherResponse: WeatherResponse
    ) {
        // The destructuring is by position: components 7, 10 and 11 are skipped. Reordering the
        // loaded type's components would shift every value after the change.
        val (theme, bgColor, textColor, city, region, center, _, lastHour, lastDay, _, _, countryCode) =
            AppSettings.loadWidgetData(context, "Hours", appWidgetId)

        val language = Locale.getDefault().language.split("_").first()
        val localizedContext = LocaleContext.wrap(context, language)

        val views = RemoteViews(context.packageName, R.layout.widget_hours).apply {
            // A saved region equal to "ABC" leaves the city label blank.
            setTextViewText(R.id.cityTv, if (region == "ABC") "" else city.toString())
            setInt(R.id.cityTv, "setTextColor", textColor)
            setInt(R.id.timeTv, "setTextColor", textColor)
            setInt(R.id.dateTv, "setTextColor", textColor)
            setInt(R.id.precipitationTv, "setTextColor", textColor)
            setInt(R.id.backgroundLL, "setBackgroundColor", bgColor)
            setInt(R.id.widgetProgressBar, "setTextColor", textColor)
            setInt(R.id.widgetProgressBar, "setBackgroundColor", bgColor)
            setTextColor(R.id.tempTv, textColor)
            setTextColor(R.id.weatherTv, textColor)
            // The progress bar is hidden because this call draws the finished data.
            setViewVisibility(R.id.widgetProgressBar, View.GONE)
        }

        val weatherList = weatherResponse.data.weather ?: emptyList()
        // lastDay indexes the response's day list. getOrNull yields null past the end instead of
        // throwing.
        val todayHourly = weatherList.getOrNull(lastDay)
        val nextHourly = weatherList.getOrNull(lastDay + 1)

        // Covers both a missing day and an empty hourly list.
        if (todayHourly?.hourly.isNullOrEmpty()) return

        // A reply of "14:37" becomes 1437. An unparseable reply, or the "00:00" fallback, becomes
        // 0.
        val localTime = fetchLocalTime(center).replace(":", "").toIntOrNull() ?: 0
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and later, only Wi-Fi or cellular transports count as connected, so any other
        // active transport is treated as offline.
        val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.activeNetwork?.let { network ->
                connectivityManager.getNetworkCapabilities(network)?.let { capabilities ->
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                }
            } ?: false
        } else {
            connectivityManager.activeNetworkInfo?.isConnected ?: false
        }

        // Online, the list starts at the next whole hour of the city's local time: 1437 gives
        // 1500. 2337 gives 2400, which no hour of the same day reaches, so only next-day hours
        // remain. Offline, it starts after the saved lastHour and wraps 2300 to 0.
        val startHour = if (isConnected) {
            (localTime / 100 + 1) * 100
        } else {
            // Integer division drops the minutes: a saved 1430 gives 15, so the start is 1500.
            val nextHour = lastHour / 100 + 1
            if (nextHour >= 24) 0 else nextHour * 100
        }
        // When the offline start wraps to 0, the hours belong to the following day, so the saved
        // day index moves forward one day.
        val startDay = if (startHour == 0) lastDay + 1 else lastDay
        // The start hour and day index are stored together with the response. Later redraws from
        // updateAllWidgets read that stored response.
        AppSettings.saveWidgetConfig(
            context, "Hours", appWidgetId, theme, textColor, bgColor, city, region, center,
            weatherResponse, startHour, startDay, true, TimeZone.getDefault().id, countryCode
        )

        // This takes the day's hours at or after the start, followed by the next day's whole hours
        // only (times divisible by 100). An unparseable time is compared as lastHour.
        val displayHours = (weatherList.getOrNull(startDay)?.hourly?.filter { (it.time.toIntOrNull() ?: lastHour) >= startHour } ?: emptyList()) +
                (weatherList.getOrNull(startDay + 1)?.hourly?.filter { it.time.toIntOrNull()?.let { t -> t % 100 == 0 } == true } ?: emptyList())

        // At most seven hours are shown, and the first of them also fills the header.
        val hoursToShow = displayHours.take(7)

        // When no hour remains, nothing below runs, including the click intent and
        // updateAppWidget.
        hoursToShow.getOrNull(0)?.let { hour ->
            val windDirection = WindDirectionFormatter.format(localizedContext, hour.winddir16Point ?: "")
            // An unparseable speed is shown as 0. An unknown unit setting shows "=".
            val windSpeedKmh = hour.windspeedKmph.toIntOrNull() ?: 0
            val windSpeedMiles = hour.windspeedMiles.toIntOrNull() ?: 0
            val windSpeed = when (AppSettings.getSpeedUnit()) {
                "Miles" -> "$windSpeedMiles ${localizedContext.getText(R.string.miles)}"
                "KmH" -> "$windSpeedKmh ${localizedContext.getText(R.string.kmh)}"
                "Kilometers" -> {
                    // toInt truncates: 20 / 3.6 = 5.55 shows 5, while 2 / 3.6 = 0.55 is raised to
                    // 1.
                    val converted = windSpeedKmh / 3.6
                    // Non-zero speeds below one unit are shown as 1
                    "${(if (converted > 0.0 && converted < 1.0) 1.0 else converted).toInt()} ${localizedContext.getText(R.string.kilometers)}"
                }
                else -> "="
            }
            val wind = "${localizedContext.getText(R.string.wind)}: $windSpeed, $windDirection"
            views.setTextViewText(R.id.dateTv, wind)

            val weatherIconMapper = WeatherIconMapper()
            views.setImageViewResource(R.id.weatherIv, weatherIconMapper.getIconResource(hour.weatherCode.toIntOrNull() ?: 0, hour.cloudcover.toIntOrNull() ?: 0, hour.isdaytime))

            // A "-0" reading is shown as "0°". An unknown unit setting shows "-".
            views.setTextViewText(R.id.tempTv, when (AppSettings.getTemperatureUnit()) {
                "Celsius" -> if (hour.tempC != "-0") "${hour.tempC}°" else "0°"
                "Fahrenheit" -> if (hour.tempF != "-0") "${hour.tempF}°" else "0°"
                else -> "-"
            })

            views.setTextViewText(R.id.timeTv, "${localizedContext.getText(R.string.feels_like)}: ${when (AppSettings.getTemperatureUnit()) {
                "Celsius" -> if (hour.feelsLikeC != "-0") "${hour.feelsLikeC}°" else "0°"
                "Fahrenheit" -> if (hour.feelsLikeF != "-0") "${hour.feelsLikeF}°" else "0°"
                else -> "-"
            }}")

            // The description comes from the first day's hourly list at the current local time,
            // not from the shown hour. With localTime 1437 and times "0", "300" … "2100", the
            // index lands on the first time at or after 1437, here "1500". If none qualifies,
            // indexOfFirst gives -1, getOrNull returns null and the description is empty.
            val firstDayHourly = weatherList.firstOrNull()?.hourly ?: emptyList()
            val currentIndex = firstDayHourly.indexOfFirst { (it.time.toIntOrNull() ?: lastHour) >= localTime }
            val currentWeather = firstDayHourly.getOrNull(currentIndex.coerceAtMost(firstDayHourly.lastIndex))

            val weatherDescription = currentWeather?.let {
                val cloudCover = it.cloudcover.toIntOrNull() ?: 0
                val code = it.weatherCode.toIntOrNull() ?: 0
                // For code 113, cloud cover is checked from the highest threshold down: 25 picks
                // the 122 string, 15 the 119 string, 5 the 116 string, and 2 or less falls
                // through. Otherwise English uses the response's own text, and other languages
                // call WeatherDescriptions for day 0 at currentIndex.
                when {
                    cloudCover > 20 && code == 113 -> localizedContext.getString(R.string.weather_current_122)
                    cloudCover > 10 && code == 113 -> localizedContext.getString(R.string.weather_current_119)
                    cloudCover > 2 && code == 113 -> localizedContext.getString(R.string.weather_current_116)
                    else -> if (AppSettings.getLanguage() == "English") it.weatherDesc.firstOrNull()?.value ?: ""
                    else WeatherDescriptions.describe(weatherResponse, WeatherDescriptions.toLocale(AppSettings.getLanguage()).language, 0, currentIndex, localizedContext)
                } ?: ""
            } ?: ""

            views.setTextViewText(R.id.weatherTv, weatherDescription)

            // The percentage is the largest of the rain, snow and thunder chances: 30, 0 and 60
            // give 60%. An amount is appended only when the mm or inch value is non-zero. In
            // inches, precipMM "0.1" with precipInches "0.0" is shown as 0.05.
            val precipitation = "${localizedContext.getString(R.string.precipitation)} ${maxOf(hour.chanceofrain.toIntOrNull() ?: 0, hour.chanceofsnow.toIntOrNull() ?: 0, hour.chanceofthunder.toIntOrNull() ?: 0)}% ${
                if ((hour.precipMM != "0" && hour.precipMM != "0.0") || (hour.precipInches != "0" && hour.precipInches != "0.0")) {
                    if (AppSettings.getPrecipitationUnit() == "mm") ", ${hour.precipMM ?: ""} ${localizedContext.getString(R.string.mm)}"
                    else ", ${if (hour.precipMM != "0.0" && hour.precipInches == "0.0") "0.05" else hour.precipInches ?: ""} ${localizedContext.getText(R.string.inches)}"
                } else ""
            }"
            views.setTextViewText(R.id.precipitationTv, precipitation)

            // Clears any children the layout places in the container before the hour rows are
            // added.
            views.removeAllViews(R.id.weatherContainer)
            hoursToShow.forEach { hourData ->
                views.addView(R.id.weatherContainer, RemoteViews(context.packageName, R.layout.item_weekly_hours).apply {
                    // Each row repeats the unit handling of the header for that hour's time,
                    // temperature and icon.
                    setTextViewText(R.id.timeTv, TimeFormatUtils.formatCompactTime(hourData.time))
                    setTextViewText(R.id.tempTv, when (AppSettings.getTemperatureUnit()) {
                        "Celsius" -> if (hourData.tempC != "-0") "${hourData.tempC}°" else "0°"
                        "Fahrenheit" -> if (hourData.tempF != "-0") "${hourData.tempF}°" else "0°"
                        else -> "-"
                    })
                    setTextColor(R.id.timeTv, textColor)
                    setTextColor(R.id.tempTv, textColor)
                    setImageViewResource(R.id.weatherIv, weatherIconMapper.getIconResource(
                        hourData.weatherCode.toIntOrNull() ?: 0, hourData.cloudcover.toIntOrNull() ?: 0, hourData.isdaytime
                    ))
                })
            }

            // The extras carry this widget's place back to onReceive when the widget is tapped.
            val saveIntent = Intent(context, HoursWidget::class.java).apply {
                action = "SAVE_CITY_HOURS"
                putExtra("CITY_NAME", city)
                putExtra("REGION_NAME", region)
                putExtra("CENTER", center)
                putExtra("COUNTRY_CODE", countryCode)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            // Using appWidgetId as the request code keeps one PendingIntent per widget, because
            // extras are not compared when PendingIntents are matched. FLAG_UPDATE_CURRENT
            // replaces the stored extras with the current ones.
            views.setOnClickPendingIntent(R.id.backgroundLL, PendingIntent.getBroadcast(
                context, appWidgetId, saveIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ))
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Suspends until TimeLookup delivers its string, which the caller strips of colons. If getTime
     * throws, the result is "00:00". If the callback never fires, the caller stays suspended.
     */
    suspend fun fetchLocalTime(center: String): String {
        return try {
            suspendCoroutine<String> { continuation ->
                TimeLookup.getTime(center) { localTime -> continuation.resume(localTime) }
            }
        } catch (e: Exception) {
            "00:00"
        }
    }

    /**
     * Returns right after launching, before any redraw finishes. Each id gets its own scope on the
     * main dispatcher.
     */
    fun updateAllWidgets(context: Context, fromCache: Boolean) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, HoursWidget::class.java))
        widgetIds.forEach { appWidgetId ->
            CoroutineScope(Dispatchers.Main).launch {
                // Fetches and redraws; with fromCache the response saved with the config is used
                refreshHoursWidget(context, appWidgetId, fromCache, this@HoursWidget, appWidgetManager)
            }
        }
    }

    /**
     * super runs first so that standard widget broadcasts still reach onUpdate, onDeleted and
     * onEnabled.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "SAVE_CITY_HOURS" -> CoroutineScope(Dispatchers.Main).launch(
                block = HoursWidgetSuggestionJob(intent, this, context, null) as suspend CoroutineScope.() -> Unit
            )
            // These system events redraw from fresh data but do not reschedule. Only the custom
            // update action both redraws and schedules the next run.
            Intent.ACTION_PACKAGE_REPLACED, Intent.ACTION_MY_PACKAGE_REPLACED, Intent.ACTION_BOOT_COMPLETED -> updateAllWidgets(context, false)
            "UPDATE_WEATHER_HOURS" -> { updateAllWidgets(context, false); context.scheduleWidgetUpdates() }
        }
    }

    /**
     * Removed ids lose their saved config, and one analytics event is logged per call, not per id.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Forgets the settings of the removed ids.
        forgetWidgetConfig(context, "Hours", appWidgetIds)
        val bundle = Bundle().apply { putString(FirebaseAnalytics.Param.CONTENT_TYPE, "widget") }
        FirebaseAnalytics.getInstance(context).logEvent("w_hour_cur_r", bundle)
    }

    override fun onDisabled(context: Context) { super.onDisabled(context) }

    /**
     * Scheduling starts when the first instance of this widget is placed.
     */
    override fun onEnabled(context: Context) { super.onEnabled(context); context.scheduleWidgetUpdates() }

    /**
     * Every placed instance is redrawn, not only the ids passed in, and the update schedule is
     * renewed.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds); context.scheduleWidgetUpdates(); updateAllWidgets(context, false)
    }
}
