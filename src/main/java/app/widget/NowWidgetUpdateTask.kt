package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.ui.handlers.BaseContextWrapper
import app.util.Prefs as AppPrefs
import app.util.TimeFormatUtils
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

/**
 * Fills the "Now" widget from this widget's saved settings and the response, stores the next
 * refresh hour and day, then pushes the views. An early return skips updateAppWidget, so the
 * widget keeps its previous content.
 */
suspend fun NowWidgetUpdateTask(
    context: Context,
    appWidgetId: Int,
    weatherResp: WeatherResponse,
    nowWidget: NowWidget,
    appWidgetManager: AppWidgetManager
) {
    lateinit var countryCode : String
    lateinit var cityName: String
    lateinit var regionName: String
    lateinit var center: String
    var cityID = ""
    var textColor = 0
    var backgroundColor = 0
    var searchMethod = ""
    val data = AppPrefs.loadWidgetData(context, "Now", appWidgetId)
    cityID = data.theme
    backgroundColor = data.bgColor
    textColor = data.textColor
    cityName = data.city
    regionName = data.region
    center = data.center
    var updateTime = data.lastHour
    var updateDay = data.lastDay
    searchMethod = data.timeZone
    countryCode = data.countryCode
    val views = RemoteViews(context.packageName, R.layout.widget_now)
    var lang = Locale.getDefault().language.split("_")[0]
    val no_data = BaseContextWrapper.DEFAULT_VALUE
    val localizedContext = LocaleContext.wrapWithLanguage(context, lang)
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

    // Two days are required because both today's and tomorrow's hourly lists are read further
    // down.
    if(weatherResp.data.weather == null || weatherResp.data.weather.size < 2) return

    val weatherC = weatherResp
    val wmo = WeatherIconMapper()
    // Suspends until the local-time lookup resumes with the city's local time. "14:30" becomes
    // 1430 below, and an unparsable value becomes 0.
    val local = suspendCoroutine<String> { cont ->
        TimeFormatUtils.requestWeatherForCity(center) { cont.resume(it) }
    }

    val localTime = local.replace(":", "").toIntOrNull() ?: 0
    // Picks the first hourly slot of day 0 whose HHMM time is at or after local time. If no slot
    // qualifies the result is -1, which falls back to the first slot.
    var localTimeIndex = weatherResp.data.weather[0].hourly.indexOfFirst { it.time.toInt() >= localTime }
    if (localTimeIndex == -1) localTimeIndex = 0

    if(!isNetworkAvailable(context)) {
        // The hour wraps from 23 to 0, and the saved day then moves forward by one.
        var hour = updateTime + 1
        if (hour >= 24) hour = 0
        var day = updateDay
        if (hour == 0) day += 1
        val zone = TimeZone.getDefault().id
        AppPrefs.saveWidgetConfig(context, "Now", appWidgetId, cityID, textColor, backgroundColor, cityName, regionName, center, weatherResp, hour, day, true, zone, countryCode)
    }

    var nextHour = 0
    if(isNetworkAvailable(context)){
        // Gives the next whole hour in HHMM form, e.g. 1430 → 14 → 1500.
        nextHour = ((localTime/100) + 1)*100
    } else {
        // Here updateTime is HHMM, e.g. 1500 → 15 → 16 → 1600. 2300 wraps to 0, and the day is
        // advanced below.
        var hour = updateTime / 100
        hour += 1
        if (hour >= 24) hour = 0
        nextHour = hour*100
    }
    var day = updateDay
    if (nextHour == 0) day += 1
    val zone = TimeZone.getDefault().id
    AppPrefs.saveWidgetConfig(context, "Now", appWidgetId, cityID, textColor, backgroundColor, cityName, regionName, center, weatherResp, nextHour, day, true, zone, countryCode)

    if(weatherC.data.weather.isEmpty()) return
    // getOrNull turns an out-of-range updateDay into an empty list instead of an exception.
    val whToday = weatherC.data.weather.getOrNull(day)
    val hourToday = whToday?.hourly ?: emptyList()

    val forecast = mutableListOf<Hourly>()
    hourToday.forEach {
        // Keeps today's slots from nextHour onward. An unparsable time is compared as updateTime.
        if(( it.time.toIntOrNull() ?: updateTime ) >= nextHour) forecast += it
    }
    val whTomorrow = weatherC.data.weather.getOrNull(day + 1)
    val hourTomorrow = whTomorrow?.hourly ?: emptyList()

    val whole = mutableListOf<Hourly>()
    hourTomorrow.forEach {
        // Keeps only tomorrow's whole-hour slots. An unparsable time counts as 1 and is dropped.
        if(( it.time.toIntOrNull() ?: 1 ) % 100 == 0) whole += it
    }
    // At most 7 entries. allData[0] drives the icon, temperature and precipitation; an empty
    // list (a stored day past the fetched days) leaves the widget as it is.
    val allData = (forecast + whole).take(7)
    if (allData.isEmpty()) return

    views.setImageViewResource(R.id.weatherIv, wmo.iconFor(allData[0].weatherCode.toInt(), allData[0].cloudcover.toInt(), allData[0].isdaytime))

    // "-0" is shown as "0°". With any other unit setting, tempTv keeps its layout text.
    if(AppPrefs.getTemperatureUnit() == "Celsius"){
        views.setTextViewText(R.id.tempTv,
            if(allData[0].tempC == "-0") "0°" else allData[0].tempC + "°")
    }
    else if(AppPrefs.getTemperatureUnit() == "Fahrenheit"){
        views.setTextViewText(R.id.tempTv,
            if(allData[0].tempF == "-0") "0°" else allData[0].tempF + "°")
    }

    // Feels-like, description and wind use the slot nearest local time, not allData[0].
    var ph = weatherResp.data.weather[0].hourly[localTimeIndex]

    if(AppPrefs.getTemperatureUnit() == "Celsius"){
        views.setTextViewText(R.id.timeTv,
            if(ph.feelsLikeC.equals("-0"))
                "${localizedContext.getText(R.string.feels_like)}: 0°"
            else
                "${localizedContext.getText(R.string.feels_like)}: ${ph.feelsLikeC}°")
    }
    else if(AppPrefs.getTemperatureUnit() == "Fahrenheit"){
        views.setTextViewText(R.id.timeTv,
            if(ph.feelsLikeF.equals("-0"))
                "${localizedContext.getText(R.string.feels_like)}: 0°"
            else
                "${localizedContext.getText(R.string.feels_like)}: ${ph.feelsLikeF}°")
    }

    val text = when {
        ph.cloudcover.toInt() > 20 && ph.weatherCode.toInt() == 113 -> localizedContext.getString(R.string.weather_current_122)
        ph.cloudcover.toInt() > 10 && ph.weatherCode.toInt() == 113 -> localizedContext.getString(R.string.weather_current_119)
        ph.cloudcover.toInt() > 2  && ph.weatherCode.toInt() == 113 -> localizedContext.getString(R.string.weather_current_116)
        else -> {
            if(AppPrefs.getLanguage2() == "English")
                ph.weatherDesc[0].value
            else
                WeatherDescriptions.describe(
                    weatherResp, WeatherDescriptions.localeOf(AppPrefs.getLanguage2()).language,
                    0, localTimeIndex, localizedContext)
        }
    }
    views.setTextViewText(R.id.weatherTv, text!!)

    // ---- Wind ------------------------------------------------------------
    val windKph = ph.windspeedKmph.toIntOrNull() ?: 0
    val windMph = ph.windspeedMiles.toIntOrNull() ?: 0
    val dir = WindDirectionFormatter.format(localizedContext, ph.winddir16Point)

    // If either speed is zero, "=" is shown with no unit or direction.
    if (windKph == 0 || windMph == 0) {
        views.setTextViewText(R.id.dateTv,
            "${localizedContext.getText(R.string.windspeed)}: =")
    } else when (AppPrefs.getSpeedUnit()) {
        "Kilometers"-> {
            // Convert km/h → m/s, clamp ≥1 if value is positive but tiny
            val ms = (windKph / 3.6).let { if (it in 0.0..1.0) 1.0 else it }.toInt()
            // Example: 20 km/h → 5.55 → 5, and 3 km/h → 0.83 → 1.
            views.setTextViewText(R.id.dateTv,
                "${localizedContext.getText(R.string.windspeed)}: $ms ${localizedContext.getText(R.string.kilometers)}, $dir")
        }
        "Miles" -> views.setTextViewText(R.id.dateTv,
            "${localizedContext.getText(R.string.windspeed)}: $windMph ${localizedContext.getText(R.string.miles)}, $dir")
        "KmH" -> views.setTextViewText(R.id.dateTv,
            "${localizedContext.getText(R.string.windspeed)}: $windKph ${localizedContext.getText(R.string.kmh)}, $dir")
    }

// ---- Precipitation ---------------------------------------------------
    val maxChance = maxOf(allData[0].chanceofrain.toIntOrNull() ?: 0,
        allData[0].chanceofsnow.toIntOrNull() ?: 0, allData[0].chanceofthunder.toIntOrNull() ?: 0).toString() + "%"

    // Precipitation text is left empty only when both mm and inches read zero.
    val equalZero = allData[0].precipMM == "0" || allData[0].precipMM == "0.0"
    val precipText = if (equalZero && (allData[0].precipInches == "0" || allData[0].precipInches == "0.0")) {
        "" // no measurable precipitation
    } else when {
        AppPrefs.getPrecipitationUnit() == "mm" ->
            ", ${allData[0].precipMM} ${localizedContext.getString(R.string.mm)}"

        else ->
            if (allData[0].precipMM != "0.0" && allData[0].precipInches == "0.0")
                ", 0.05 ${localizedContext.getString(R.string.inches)}"
            else ", ${allData[0].precipInches} ${localizedContext.getText(R.string.inches)}"
    }
    views.setTextViewText(
        R.id.precipitationTv,
        "${localizedContext.getString(R.string.precipitation)} $maxChance $precipText"
    )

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
    val backgroundClickIntent = Intent(context, NowWidget::class.java).apply {
        action = "SAVE_CITY_NOW"
        putExtra("CITY_NAME", cityName)
        putExtra("REGION_NAME", regionName)
        putExtra("CENTER", center)
        putExtra("COUNTRY_CODE", countryCode)
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
            appWidgetId)
    }
    // Using appWidgetId as the request code keeps each widget's PendingIntent separate.
    // FLAG_UPDATE_CURRENT replaces its extras with the current city.
    val bgClickPendingIntent = PendingIntent.getBroadcast(context,
        appWidgetId,
        backgroundClickIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    views.setOnClickPendingIntent(R.id.backgroundLL,
        bgClickPendingIntent)

    appWidgetManager.updateAppWidget(appWidgetId,
        views)
}
