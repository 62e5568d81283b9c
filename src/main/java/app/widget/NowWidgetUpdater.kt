/*
 * Builds the "Now" home-screen widget from a forecast response and that widget's saved settings,
 * then pushes it to the AppWidgetManager. It reads the stored colours, city and last hour/day, and
 * paints the label colours. It then suspends until TimeLookup reports the city's local time and
 * picks the matching hourly slot. Next it saves the following hour back to preferences and gathers
 * up to seven upcoming slots. From these it fills temperature, feels-like, description, wind and
 * precipitation, and it attaches a click broadcast. Each early return skips updateAppWidget, so
 * the widget keeps its previous content.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.util.Prefs as AppPrefs
import app.util.TimeLookup
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Hourly
import com.cydezo.pogodnik.api.data.Weather
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.NowWidget
import locale.LocaleContext
import formatting.WindDirectionFormatter
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import icons.WeatherIconMapper
import weather.WeatherDescriptions
import java.util.Locale
import java.util.TimeZone

suspend fun updateNowWidget(
    context: Context,
    appWidgetId: Int,
    weatherResponse: WeatherResponse,
    nowWidget: NowWidget,
    appWidgetManager: AppWidgetManager
) {
    lateinit var countryCode : String
    lateinit var cityName: String
    lateinit var regionName: String
    lateinit var center: String
    var theme = ""
    var textColor = 0
    var backgroundColor = 0
    var timeZone = ""
    // Settings are stored per widget id under the "Now" key. lastHour and lastDay are the position
    // that the save further down advanced on the previous run.
    val data = AppPrefs.loadWidgetData(context, "Now", appWidgetId)
    theme = data.theme
    backgroundColor = data.bgColor
    textColor = data.textColor
    cityName = data.city
    regionName = data.region
    center = data.center
    val lastHour = data.lastHour
    val lastDay = data.lastDay
    timeZone = data.timeZone
    countryCode = data.countryCode
    val views = RemoteViews(context.packageName, R.layout.widget_now)
    val lang = Locale.getDefault().language.split("_")[0]
    val localizedContext = LocaleContext.wrap(context, lang)
    // A region of "ABC" blanks the city label. Any other region shows the stored city name.
    if(regionName.equals("ABC")) views.setTextViewText(R.id.cityTv,"")
    else views.setTextViewText(R.id.cityTv,cityName)
    views.setInt(R.id.cityTv,
        "setTextColor",
        textColor)
    views.setInt(R.id.timeTv,
        "setTextColor",
        textColor)
    views.setInt(R.id.dateTv,
        "setTextColor",
        textColor)
    views.setInt(R.id.precipitationTv,
        "setTextColor",
        textColor)

    // The update needs at least two forecast days. With fewer, the colours set above are never
    // pushed because updateAppWidget is not reached.
    if(weatherResponse.data.weather == null || weatherResponse.data.weather.size < 2) return

    val weatherIconMapper = WeatherIconMapper()
    // Suspends until the local-time lookup resumes with the city's local time. "14:30" becomes
    // 1430 below, and an unparsable value becomes 0.
    val localTimeText = suspendCoroutine<String> { continuation ->
        TimeLookup.getTime(center) { continuation.resume(it) }
    }

    val localTime = localTimeText.replace(":", "").toIntOrNull() ?: 0
    // This takes the first slot of day 0 at or after local time. With slots 0, 300 … 2100 and a
    // local time of 1430, the index is 5 (1500). A time of 2200 matches nothing and falls back to
    // slot 0.
    var localTimeIndex = weatherResponse.data.weather[0].hourly.indexOfFirst { it.time.toInt() >= localTime }
    if (localTimeIndex == -1) localTimeIndex = 0

    // When offline, this advances lastHour by one plain hour. 23 wraps to 0 and bumps the stored
    // day.
    if(!isNetworkAvailable(context)) {
        var hour = lastHour + 1
        if (hour >= 24) hour = 0
        var day = lastDay
        if (hour == 0) day += 1
        val zone = TimeZone.getDefault().id
        AppPrefs.saveWidgetConfig(context, "Now", appWidgetId, theme, textColor, backgroundColor, cityName, regionName, center, weatherResponse, hour, day, true, zone, countryCode)
    }

    var nextHour = 0
    if(isNetworkAvailable(context)){
        // Online, this rounds up to the next whole hour in HHMM form, e.g. 1430 → 14 → 15 → 1500.
        nextHour = ((localTime/100) + 1)*100
    } else {
        // Here lastHour is HHMM, e.g. 1500 → 15 → 16 → 1600. 2300 wraps to 0, and the day is
        // advanced below.
        var hour = lastHour / 100
        hour += 1
        if (hour >= 24) hour = 0
        nextHour = hour*100
    }
    var day = lastDay
    // The day advances only when nextHour wrapped to 0. That index then selects the "today" list
    // below.
    if (nextHour == 0) day += 1
    val zone = TimeZone.getDefault().id
    // This records nextHour and day so the next run, online or not, continues from here.
    AppPrefs.saveWidgetConfig(context, "Now", appWidgetId, theme, textColor, backgroundColor, cityName, regionName, center, weatherResponse, nextHour, day, true, zone, countryCode)

    if(weatherResponse.data.weather.isEmpty()) return
    // getOrNull turns an out-of-range lastDay into an empty list instead of an exception.
    val today = weatherResponse.data.weather.getOrNull(day)
    val todayHours = today?.hourly ?: emptyList()

    val forecast = mutableListOf<Hourly>()
    todayHours.forEach {
        // Keeps today's slots from nextHour onward. An unparsable time is compared as lastHour.
        if(( it.time.toIntOrNull() ?: lastHour ) >= nextHour) forecast += it
    }
    val tomorrow = weatherResponse.data.weather.getOrNull(day + 1)
    val tomorrowHours = tomorrow?.hourly ?: emptyList()

    val tomorrowWholeHours = mutableListOf<Hourly>()
    tomorrowHours.forEach {
        // Only tomorrow's whole-hour slots are kept, e.g. 1500 stays and 1530 is dropped. An
        // unparsable time defaults to 1, which fails the modulo test and is excluded.
        if(( it.time.toIntOrNull() ?: 1 ) % 100 == 0) tomorrowWholeHours += it
    }
    // At most 7 entries. shownHours[0] drives the icon, temperature and precipitation; an empty
    // list (a stored day past the fetched days) leaves the widget as it is.
    val shownHours = (forecast + tomorrowWholeHours).take(7)
    if (shownHours.isEmpty()) return

    // The icon depends on the code, the cloud cover and the day/night flag of the first shown
    // slot.
    views.setImageViewResource(R.id.weatherIv, weatherIconMapper.getIconResource(shownHours[0].weatherCode.toInt(), shownHours[0].cloudcover.toInt(), shownHours[0].isdaytime))

    // A "-0" reading is shown as "0°". Any unit other than Celsius or Fahrenheit leaves tempTv
    // untouched.
    if(AppPrefs.getTemperatureUnit() == "Celsius"){
        views.setTextViewText(R.id.tempTv,
            if(shownHours[0].tempC == "-0") "0°" else shownHours[0].tempC + "°")
    }
    else if(AppPrefs.getTemperatureUnit() == "Fahrenheit"){
        views.setTextViewText(R.id.tempTv,
            if(shownHours[0].tempF == "-0") "0°" else shownHours[0].tempF + "°")
    }

    // Feels-like, description and wind use the slot nearest local time, not shownHours[0].
    val nowSlot = weatherResponse.data.weather[0].hourly[localTimeIndex]

    // Feels-like text goes into timeTv, which uses the same "-0" → 0° rule as the temperature.
    if(AppPrefs.getTemperatureUnit() == "Celsius"){
        views.setTextViewText(R.id.timeTv,
            if(nowSlot.feelsLikeC.equals("-0"))
                "${localizedContext.getText(R.string.feels_like)}: 0°"
            else
                "${localizedContext.getText(R.string.feels_like)}: ${nowSlot.feelsLikeC}°")
    }
    else if(AppPrefs.getTemperatureUnit() == "Fahrenheit"){
        views.setTextViewText(R.id.timeTv,
            if(nowSlot.feelsLikeF.equals("-0"))
                "${localizedContext.getText(R.string.feels_like)}: 0°"
            else
                "${localizedContext.getText(R.string.feels_like)}: ${nowSlot.feelsLikeF}°")
    }

    // The thresholds are checked from highest to lowest, so with code 113 a cover of 25 picks the
    // 122 string, 15 picks 119 and 5 picks 116. Otherwise English shows the raw description, and
    // other languages are localised from day 0 at localTimeIndex.
    val text = when {
        nowSlot.cloudcover.toInt() > 20 && nowSlot.weatherCode.toInt() == 113 -> localizedContext.getString(R.string.weather_current_122)
        nowSlot.cloudcover.toInt() > 10 && nowSlot.weatherCode.toInt() == 113 -> localizedContext.getString(R.string.weather_current_119)
        nowSlot.cloudcover.toInt() > 2  && nowSlot.weatherCode.toInt() == 113 -> localizedContext.getString(R.string.weather_current_116)
        else -> {
            if(AppPrefs.getLanguage() == "English")
                nowSlot.weatherDesc[0].value
            else
                WeatherDescriptions.describe(
                    weatherResponse, WeatherDescriptions.toLocale(AppPrefs.getLanguage()).language,
                    0, localTimeIndex, localizedContext)
        }
    }
    views.setTextViewText(R.id.weatherTv, text!!)

    // ---- Wind ------------------------------------------------------------
    val windKph = nowSlot.windspeedKmph.toIntOrNull() ?: 0
    val windMph = nowSlot.windspeedMiles.toIntOrNull() ?: 0
    val windDirection = WindDirectionFormatter.format(localizedContext, nowSlot.winddir16Point)

    // If either speed parses as 0 or fails to parse, the label shows "=" in place of a speed and
    // direction.
    if (windKph == 0 || windMph == 0) {
        views.setTextViewText(R.id.dateTv,
            "${localizedContext.getText(R.string.windspeed)}: =")
    } else when (AppPrefs.getSpeedUnit()) {
        "Kilometers"-> {
            // Convert km/h → m/s, clamp ≥1 if value is positive but tiny
            val windMps = (windKph / 3.6).let { if (it in 0.0..1.0) 1.0 else it }.toInt()
            // For example, 18 km/h becomes 5.0 and shows as 5. 2 km/h becomes 0.55 and is raised
            // to 1.
            views.setTextViewText(R.id.dateTv,
                "${localizedContext.getText(R.string.windspeed)}: $windMps ${localizedContext.getText(R.string.kilometers)}, $windDirection")
        }
        "Miles" -> views.setTextViewText(R.id.dateTv,
            "${localizedContext.getText(R.string.windspeed)}: $windMph ${localizedContext.getText(R.string.miles)}, $windDirection")
        "KmH" -> views.setTextViewText(R.id.dateTv,
            "${localizedContext.getText(R.string.windspeed)}: $windKph ${localizedContext.getText(R.string.kmh)}, $windDirection")
    }

// ---- Precipitation ---------------------------------------------------
    val maxChance = maxOf(shownHours[0].chanceofrain.toIntOrNull() ?: 0,
        shownHours[0].chanceofsnow.toIntOrNull() ?: 0, shownHours[0].chanceofthunder.toIntOrNull() ?: 0).toString() + "%"

    // Precipitation text is empty only when both the millimetre and inch values read "0" or "0.0".
    // The percentage before it is the largest of the rain, snow and thunder chances, e.g. 40, 10,
    // 70 gives "70%".
    val noMillimetres = shownHours[0].precipMM == "0" || shownHours[0].precipMM == "0.0"
    val precipText = if (noMillimetres && (shownHours[0].precipInches == "0" || shownHours[0].precipInches == "0.0")) {
        "" // no measurable precipitation
    } else when {
        // For example, precipMM "0.3" with precipInches "0.0" shows ", 0.05 inches" in the inch
        // branch. In the mm branch it shows ", 0.3 mm".
        AppPrefs.getPrecipitationUnit() == "mm" ->
            ", ${shownHours[0].precipMM} ${localizedContext.getString(R.string.mm)}"

        else ->
            if (shownHours[0].precipMM != "0.0" && shownHours[0].precipInches == "0.0")
                ", 0.05 ${localizedContext.getString(R.string.inches)}"
            else ", ${shownHours[0].precipInches} ${localizedContext.getText(R.string.inches)}"
    }
    views.setTextViewText(
        R.id.precipitationTv,
        "${localizedContext.getString(R.string.precipitation)} $maxChance $precipText"
    )

    // Background and text colours are applied to the container and the progress bar. The bar is
    // then hidden because the content is ready.
    views.setInt(R.id.backgroundLL,
        "setBackgroundColor",
        backgroundColor)
    views.setInt(R.id.widgetProgressBar,
        "setTextColor",
        textColor)
    views.setInt(R.id.widgetProgressBar,
        "setBackgroundColor",
        backgroundColor)
    views.setTextColor(R.id.tempTv, textColor)
    views.setTextColor(R.id.weatherTv, textColor)
    views.setTextColor(R.id.precipitationTv, textColor)
    views.setViewVisibility(R.id.widgetProgressBar, View.GONE)
    // Tapping the background sends the SAVE_CITY_NOW broadcast to NowWidget. It carries the city,
    // region, center and country code of this widget.
    val backgroundClickIntent = Intent(context, NowWidget::class.java).apply {
        action = "SAVE_CITY_NOW"
        putExtra("CITY_NAME", cityName)
        putExtra("REGION_NAME", regionName)
        putExtra("CENTER", center)
        putExtra("COUNTRY_CODE", countryCode)
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
            appWidgetId)
    }
    // The request code is the widget id, so each widget keeps its own PendingIntent.
    // FLAG_UPDATE_CURRENT refreshes its extras on every update.
    val bgClickPendingIntent = PendingIntent.getBroadcast(context,
        appWidgetId,
        backgroundClickIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    views.setOnClickPendingIntent(R.id.backgroundLL,
        bgClickPendingIntent)

    // This pushes every change made above in one call. It runs only when none of the early returns
    // fired.
    appWidgetManager.updateAppWidget(appWidgetId,
        views)
}
