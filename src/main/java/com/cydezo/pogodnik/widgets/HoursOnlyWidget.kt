/*
 * Renders a home-screen widget that lists up to seven hourly forecast entries for one saved city
 * and keeps those widgets refreshed. System and app broadcasts arrive in onReceive and onUpdate,
 * which call updateWidgets; it starts one coroutine per placed widget id and calls
 * refreshHoursOnlyWidget. updateWidget reads that widget's settings from AppPrefs under the
 * "HoursOnly" key, picks a start hour and day, saves them back and draws the hours into
 * RemoteViews. Tapping a drawn widget sends SAVE_CITY_HOURS_ONLY back to this provider, and
 * deleting one clears its stored settings.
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
import app.util.Prefs as AppPrefs
import app.widget.forgetWidgetConfig
import app.util.TimeFormatUtils
import app.util.TimeLookup
import app.widget.refreshHoursOnlyWidget
import app.widget.HoursOnlyWidgetSuggestionJob
import scheduling.scheduleWidgetUpdates
import icons.WeatherIconPair
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.TimeZone

/**
 * The system creates a receiver instance for each broadcast, and the class keeps no fields, so
 * per-widget state is held only in AppPrefs.
 */
class HoursOnlyWidget : AppWidgetProvider() {

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Draws one widget. The work runs in this order: load settings, choose the first hour to
         * show, save the settings back, build the hour items, then attach the tap action. The
         * early return below skips everything after the city title.
         */
        @JvmStatic
        suspend fun updateWidget(
            widget: HoursOnlyWidget,
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
            weather: WeatherResponse
        ) {

            // Settings are stored per widget id, so each placed widget can show its own city and
            // colours.
            val data = AppPrefs.loadWidgetData(context, "HoursOnly", appWidgetId)

            // The destructuring is positional and must follow the component order of the loaded
            // data; the seventh component is not used.
            val (theme, widgetBackgroundColor, widgetTextColor, cityName, regionName, center, _,
                lastHour, lastDay, is24Hour, timeZone, countryCode) = data

            val views = RemoteViews(context.packageName, R.layout.hours_widget)
            // When the region name equals "ABC" the title is left blank; otherwise the city name
            // is shown, and a null name becomes the text "null".
            val cityTitle = if (regionName=="ABC") "" else cityName.toString()

            views.setTextViewText(R.id.cityTv,cityTitle)
            views.setInt(R.id.cityTv, "setTextColor", widgetTextColor);
            val weatherList = weather.data.weather ?: emptyList()
            // With no days, or a saved day index past the end of the list, only the progress bar
            // is hidden and the city title is pushed. Nothing is saved and no hours or tap action
            // are set.
            if (weatherList.isEmpty() || lastDay >= weatherList.size) {
                views.setViewVisibility(R.id.widgetProgressBar, View.GONE)
                appWidgetManager.updateAppWidget(appWidgetId, views)
                return
            }

            val localTime = widget.getLocalTime(center);
            // A local time of "14:35" becomes 1435. Anything that is not numeric after the colons
            // are removed gives 0.
            val localTimeInt = (localTime.replace(":","")).toIntOrNull() ?: 0
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var isConnected = false
            // On API 23 and above, only a Wi-Fi or cellular transport counts as connected. Older
            // releases use the network's own isConnected flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork: android.net.Network? = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities != null) {
                        isConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    }
                }
            } else {
                @Suppress("DEPRECATION")
                val activeNetworkInfo: android.net.NetworkInfo? = connectivityManager.activeNetworkInfo
                @Suppress("DEPRECATION")
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    isConnected = true
                }
            }

            // Online, the start is the next whole hour after local time: 1435 gives 1500, and the
            // "00:00" fallback gives 100. Offline, it steps one hour past the saved lastHour: 1500
            // gives 1600, and 2300 wraps to 0. The online branch never wraps, so 2310 gives 2400.
            val startTime =if(isConnected){(localTimeInt/100+1)*100} else {val nextHour = (lastHour/100)+1;
                if(nextHour>=24){
                    0
                }else{
                    nextHour*100}}
            // Only a wrap to 0 moves to the next day. Then startDay can equal the list size, and
            // getOrNull below yields an empty list instead of throwing.
            val startDay = if(startTime==0){lastDay+1}else {lastDay}
            val tzId = TimeZone.getDefault().id

            // The new start hour and day are stored before any view is built, so they are saved
            // even if drawing later stops.
            AppPrefs.saveWidgetConfig(context, "HoursOnly", appWidgetId, theme, widgetTextColor, widgetBackgroundColor,
                 cityName, regionName, center, weather, startTime, startDay, true, tzId, countryCode
            )

            // Keeps hours at or after startTime. An hour whose time is not numeric is compared
            // using lastHour instead.
            val startDayHours = (weatherList.getOrNull(startDay)?.hourly ?: emptyList())
                .filter {
                    (it.time.toIntOrNull() ?: lastHour) >= startTime
                }
            // From the following day, only times that are exact multiples of 100 are kept, and a
            // non-numeric time counts as 0.
            val nextDayHours = (weatherList.getOrNull(startDay+1)?.hourly ?: emptyList()).filter { (it.time.toIntOrNull() ?: 0) % 100 == 0 }

            // Today's remaining hours come first, then the next day's, and at most seven are
            // shown. For example, five left today plus eight tomorrow shows five and then two.
            val forecast = (startDayHours+nextDayHours).take(7)


            views.setInt(R.id.backgroundLL, "setBackgroundColor", widgetBackgroundColor);
            views.setInt(R.id.widgetProgressBar, "setTextColor", widgetTextColor);
            views.setInt(R.id.widgetProgressBar, "setBackgroundColor", widgetBackgroundColor);
            // Clears any hour items still in the container, so items do not pile up if the host
            // reapplies the same layout.
            views.removeAllViews(R.id.weatherContainer)
            views.setViewVisibility(R.id.widgetProgressBar, View.GONE)

            // Weather code to day/night icon; a later entry replaces an earlier one for the same code
            val weatherIcons = HashMap<Int, WeatherIconPair>()
            weatherIcons[113] = WeatherIconPair(R.drawable.d000, R.drawable.n000)
            weatherIcons[100] = WeatherIconPair(R.drawable.d100, R.drawable.n100)
            weatherIcons[116] = WeatherIconPair(R.drawable.d200, R.drawable.n200)
            weatherIcons[210] = WeatherIconPair(R.drawable.d210, R.drawable.n210)
            weatherIcons[211] = WeatherIconPair(R.drawable.d211, R.drawable.n211)
            weatherIcons[212] = WeatherIconPair(R.drawable.d212, R.drawable.n212)
            weatherIcons[220] = WeatherIconPair(R.drawable.d220, R.drawable.n220)
            weatherIcons[221] = WeatherIconPair(R.drawable.d221, R.drawable.n221)
            weatherIcons[222] = WeatherIconPair(R.drawable.d222, R.drawable.n222)
            weatherIcons[240] = WeatherIconPair(R.drawable.d240, R.drawable.n240)
            weatherIcons[119] = WeatherIconPair(R.drawable.d300, R.drawable.n300)
            weatherIcons[263] = WeatherIconPair(R.drawable.d310, R.drawable.n310)
            weatherIcons[266] = WeatherIconPair(R.drawable.d310, R.drawable.n310)
            weatherIcons[311] = WeatherIconPair(R.drawable.d311, R.drawable.n311)
            weatherIcons[312] = WeatherIconPair(R.drawable.d312, R.drawable.n312)
            weatherIcons[320] = WeatherIconPair(R.drawable.d320, R.drawable.n320)
            weatherIcons[321] = WeatherIconPair(R.drawable.d321, R.drawable.n321)
            weatherIcons[322] = WeatherIconPair(R.drawable.d322, R.drawable.n322)
            weatherIcons[340] = WeatherIconPair(R.drawable.d340, R.drawable.n340)
            weatherIcons[122] = WeatherIconPair(R.drawable.d400, R.drawable.n400)
            weatherIcons[293] = WeatherIconPair(R.drawable.d410, R.drawable.n410)
            weatherIcons[296] = WeatherIconPair(R.drawable.d410, R.drawable.n410)
            weatherIcons[353] = WeatherIconPair(R.drawable.d410, R.drawable.n410)
            weatherIcons[317] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            // This replaces the earlier 311 entry, and the line for 320 further down does the
            // same, so the two codes show the 411 and 421 pairs.
            weatherIcons[311] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            weatherIcons[362] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            weatherIcons[350] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            weatherIcons[182] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            weatherIcons[374] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            weatherIcons[185] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            weatherIcons[281] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            weatherIcons[368] = WeatherIconPair(R.drawable.d412, R.drawable.n412)
            weatherIcons[326] = WeatherIconPair(R.drawable.d412, R.drawable.n412)
            weatherIcons[392] = WeatherIconPair(R.drawable.d412, R.drawable.n412)
            weatherIcons[323] = WeatherIconPair(R.drawable.d412, R.drawable.n412)
            weatherIcons[179] = WeatherIconPair(R.drawable.d412, R.drawable.n412)
            weatherIcons[176] = WeatherIconPair(R.drawable.d420, R.drawable.n420)
            weatherIcons[299] = WeatherIconPair(R.drawable.d420, R.drawable.n420)
            weatherIcons[302] = WeatherIconPair(R.drawable.d420, R.drawable.n420)
            weatherIcons[356] = WeatherIconPair(R.drawable.d420, R.drawable.n420)
            weatherIcons[320] = WeatherIconPair(R.drawable.d421, R.drawable.n421)
            weatherIcons[365] = WeatherIconPair(R.drawable.d421, R.drawable.n421)
            weatherIcons[329] = WeatherIconPair(R.drawable.d422, R.drawable.n422)
            weatherIcons[332] = WeatherIconPair(R.drawable.d422, R.drawable.n422)
            weatherIcons[377] = WeatherIconPair(R.drawable.d422, R.drawable.n422)
            weatherIcons[359] = WeatherIconPair(R.drawable.d430, R.drawable.n430)
            weatherIcons[305] = WeatherIconPair(R.drawable.d430, R.drawable.n430)
            weatherIcons[308] = WeatherIconPair(R.drawable.d430, R.drawable.n430)
            weatherIcons[314] = WeatherIconPair(R.drawable.d431, R.drawable.n431)
            weatherIcons[284] = WeatherIconPair(R.drawable.d431, R.drawable.n431)
            weatherIcons[395] = WeatherIconPair(R.drawable.d432, R.drawable.n432)
            weatherIcons[371] = WeatherIconPair(R.drawable.d432, R.drawable.n432)
            weatherIcons[335] = WeatherIconPair(R.drawable.d432, R.drawable.n432)
            weatherIcons[338] = WeatherIconPair(R.drawable.d432, R.drawable.n432)
            weatherIcons[230] = WeatherIconPair(R.drawable.d432, R.drawable.n432)
            weatherIcons[227] = WeatherIconPair(R.drawable.d432, R.drawable.n432)
            weatherIcons[386] = WeatherIconPair(R.drawable.d440, R.drawable.n440)
            weatherIcons[389] = WeatherIconPair(R.drawable.d440, R.drawable.n440)
            weatherIcons[200] = WeatherIconPair(R.drawable.d440, R.drawable.n440)
            weatherIcons[500] = WeatherIconPair(R.drawable.d500, R.drawable.n500)
            weatherIcons[143] = WeatherIconPair(R.drawable.d600, R.drawable.n600)
            weatherIcons[260] = WeatherIconPair(R.drawable.d600, R.drawable.n600)
            weatherIcons[248] = WeatherIconPair(R.drawable.d600, R.drawable.n600)
            // Code 0 is also what any missing or non-numeric weather code turns into below, so
            // those hours show the next-day icon.
            weatherIcons[0] = WeatherIconPair(R.drawable.ic_next_day, R.drawable.ic_next_day)

            for (hourly in forecast) {

                val hourlyView = RemoteViews(context.packageName, R.layout.hourly_forecast_item)

                val displayTime = TimeFormatUtils.formatCompactTime(hourly.time)
                hourlyView.setTextViewText(R.id.timeTv, displayTime)
                // A value of "-0" is shown as "0°". Any unit name other than the two matched here
                // shows "-".
                val tempText = when (AppPrefs.getTemperatureUnit()) {
                    "Celsius" -> if (hourly.tempC != "-0" ) "${hourly.tempC}°" else "0°"
                    "Fahrenheit" -> if (hourly.tempF != "-0") "${hourly.tempF}°"  else "0°"
                    else -> "-"
                }
                hourlyView.setTextViewText(R.id.tempTv, tempText)
                hourlyView.setTextColor(R.id.timeTv, widgetTextColor)
                hourlyView.setTextColor(R.id.tempTv, widgetTextColor)

                var code = hourly.weatherCode.toIntOrNull() ?: 0
                val isDayTime = hourly.isdaytime

                val cloudCover = hourly.cloudcover.toIntOrNull() ?: 0

                // Only code 113 is changed, and the first matching threshold wins: cloud cover 25
                // gives 122, 15 gives 119, 5 gives 116, and 2 or less keeps 113.
                code = when {
                    cloudCover > 20 && code == 113 -> 122
                    cloudCover > 10 && code == 113 -> 119
                    cloudCover > 2 && code == 113 -> 116
                    else -> code
                }


                val weatherIcon = weatherIcons[code]
                // A null daytime flag uses the day icon. "yes" uses the day icon and any other
                // value the night icon. A code missing from the map falls back to the d000 or n000
                // drawable.
                val iconResource = if(isDayTime != null){( if (isDayTime == "yes") (weatherIcon?.dayIcon ?: R.drawable.d000) else (weatherIcon?.nightIcon ?: R.drawable.n000))}else{ (weatherIcon?.dayIcon ?: R.drawable.d000)};
                hourlyView.setImageViewResource(R.id.weatherIv,iconResource)
                views.addView(R.id.weatherContainer, hourlyView)
            }
            // Carries this widget's city fields and id, so the tap handler knows which widget and
            // place were tapped.
            val intent = Intent(context, HoursOnlyWidget::class.java).apply {
                action = "SAVE_CITY_HOURS_ONLY"
                putExtra("CITY_NAME", cityName)
                putExtra("REGION_NAME", regionName)
                putExtra("CENTER", center)
                putExtra("COUNTRY_CODE", countryCode)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            // The widget id is used as the request code. Extras do not make PendingIntents
            // distinct, so without it all widgets would share one intent, and FLAG_UPDATE_CURRENT
            // would overwrite its extras with those of the last widget drawn.
            val pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.backgroundLL, pendingIntent)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Turns the callback of TimeLookup.getTime into a suspend call that waits until the callback
     * fires. A null center throws on the non-null assertion, and that exception, like any other
     * thrown while starting the lookup, returns "00:00".
     */
    suspend fun getLocalTime(center: String?): String {
        return try {
            suspendCoroutine { continuation ->
                TimeLookup.getTime(center!!) { localTime ->
                    continuation.resume(localTime)
                }
            }
        } catch (e: Exception) {
            "00:00"
        }
    }

    /**
     * Each id gets its own coroutine on the main dispatcher, so widgets refresh independently and
     * one slow lookup does not hold up the others. The fromCache flag is passed through unchanged.
     */
    fun updateWidgets(context: Context, appWidgetManager:
    AppWidgetManager, appWidgetIds: IntArray, fromCache: Boolean) {
        for (appWidgetId in appWidgetIds) {
            CoroutineScope(Dispatchers.Main).launch {
                refreshHoursOnlyWidget(context,appWidgetId,fromCache,this@HoursOnlyWidget, appWidgetManager)
            }
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        context.scheduleWidgetUpdates()
    }

    /**
     * Scheduling runs again on each update, and every placed instance of this provider is
     * refreshed, not only the ids passed in.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        context.scheduleWidgetUpdates()
        val placedIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
            ComponentName(context, HoursOnlyWidget::class.java))
        updateWidgets(context, AppWidgetManager.getInstance(context), placedIds,false)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base receiver first sends the standard widget actions to onUpdate, onDeleted and the
        // other callbacks. The cases below then handle the other actions.
        super.onReceive(context, intent)
        when (intent.action) {
            // After a reboot or app update, every placed widget is redrawn without waiting for the
            // scheduled update.
            Intent.ACTION_BOOT_COMPLETED,Intent.ACTION_MY_PACKAGE_REPLACED,Intent.ACTION_PACKAGE_REPLACED ->{
                val placedIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                    ComponentName(context, HoursOnlyWidget::class.java))
                updateWidgets(context,  AppWidgetManager.getInstance(context), placedIds,false)
            }
            "UPDATE_WIDGET_HOURS_ONLY" -> {
                // Handles the app's own refresh action: it redraws all placed widgets, then
                // schedules the next update.
                val placedIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                    ComponentName(context, HoursOnlyWidget::class.java))
                updateWidgets(context,  AppWidgetManager.getInstance(context), placedIds,false)
                context.scheduleWidgetUpdates()
            }
            "SAVE_CITY_HOURS_ONLY" -> {
                // Handles the tap intent built in updateWidget. The job built from the intent is
                // cast to a suspend block and run on the main dispatcher.
                CoroutineScope(Dispatchers.Main).launch(
                    block = HoursOnlyWidgetSuggestionJob(intent, this@HoursOnlyWidget, context, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Drops the stored settings for each removed id so later loads for those ids start empty.
        forgetWidgetConfig(context, "HoursOnly", appWidgetIds)
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "widget")
        }
        // Records one analytics event per delete callback, even when several ids are removed
        // together.
        FirebaseAnalytics.getInstance(context).logEvent("w_hour_r", bundle)
    }

    /**
     * Adds nothing to the base behaviour when the last instance of the widget is removed.
     */
    override fun onDisabled(context: Context){
        super.onDisabled(context)
    }
}
