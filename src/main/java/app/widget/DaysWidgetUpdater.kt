/*
 * Builds and pushes one home-screen widget's view, with current conditions from the first shown
 * forecast hour and one row per day for up to seven days. Stored widget settings are read first.
 * The local time at the stored location is then awaited through a callback. A start hour and a day
 * index are worked out from that time and written back to preferences before any rendering. Hourly
 * data in weatherResponse feeds the current block, while dailyResponse feeds the day rows and is
 * also what gets saved. Nothing reaches the screen until the final updateAppWidget call, so every
 * setter before it only edits the local RemoteViews.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import icons.WeatherIconPair
import app.util.Prefs as AppPrefs
import locale.LocaleContext
import app.util.TimeFormatUtils
import app.util.TimeLookup
import weather.WeatherDescriptions
import formatting.WindDirectionFormatter
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.DaysWidget
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends while the local time is looked up, so it must be called from a coroutine. The weather
 * lists of both responses are force-unwrapped, so they must be non-null. Reads of day 0's hourly
 * list at the closest hour assume that list has at least one entry.
 */
suspend fun updateDaysWidget(context: Context, appWidgetId: Int, daysWidget: DaysWidget, weatherResponse: WeatherResponse, dailyResponse: WeatherResponse, appWidgetManager: AppWidgetManager) {
    // Settings are stored per widget id under the "Days" key, so each placed widget keeps its own
    // city, colours and progress.
    val widgetData = AppPrefs.loadWidgetData(context, "Days", appWidgetId)

    // Destructuring is positional through componentN, so these names depend only on the order of
    // the loaded type's components: the twelfth is the country code, and the underscores skip the
    // seventh, tenth and eleventh.
    val (theme, backgroundColor, textColor, cityName, regionName, center, _, lastHour, dayIndex, _, _, countryCode) = widgetData

    // Days widget layout
    val remoteViews = RemoteViews(context.packageName, R.layout.widget_hours)
    // Keeps only the part before any underscore. The wrapped context is used for every localized
    // label below, so labels follow this language rather than the context passed in.
    val lang = Locale.getDefault().language.split("_").first()
    val localizedContext = LocaleContext.wrap(context, lang)

    // Update widget with the stored city
    if (regionName == "ABC"){
        // For this stored region the city line is left blank instead of showing the name.
        remoteViews.setTextViewText(R.id.cityTv, "")
    } else {
        remoteViews.setTextViewText(R.id.cityTv, cityName)
    }
    remoteViews.setInt(R.id.cityTv, "setTextColor", textColor)
    remoteViews.setInt(R.id.timeTv, "setTextColor", textColor)
    remoteViews.setInt(R.id.dateTv, "setTextColor", textColor)
    remoteViews.setInt(R.id.precipitationTv, "setTextColor", textColor)
    remoteViews.setInt(R.id.widgetProgressBar, "setTextColor", textColor)
    remoteViews.setInt(R.id.widgetProgressBar, "setBackgroundColor", backgroundColor)
    remoteViews.setInt(R.id.backgroundLL, "setBackgroundColor", backgroundColor)
    // Day rows are added to this container on every run, so clearing it first keeps rows from
    // piling up across updates.
    remoteViews.removeAllViews(R.id.weatherContainer)

    remoteViews.setViewVisibility(R.id.widgetProgressBar, View.GONE)

    // suspendCoroutine turns the callback into a suspension, and the function waits here until
    // TimeLookup calls back. The result is expected as "HH:MM" text, because the colon is stripped
    // below.
    val localTime = suspendCoroutine<String> { continuation ->
        TimeLookup.getTime(center) { continuation.resume(it) }
    }

    // Find the index in today's forecast with the closest (rounded down) matching hour
    val localHhmm = localTime.replace(":", "")
    // For example "14:35" becomes 1435. Text that does not parse gives 0, which matches the first
    // hour whose time is 0 or more.
    val currentTimeInt = localHhmm.toIntOrNull() ?: 0
    // Picks the first hour of day 0 at or after now: times 1200 and 1500 with now at 1435 give the
    // index of 1500. Each time must parse as an Int, or toInt throws. This index drives only the
    // feels-like and status text, and always on day 0.
    var closestHourIndex = weatherResponse.data.weather!![0].hourly.indexOfFirst { hour ->
        hour.time.toInt() >= currentTimeInt
    }
    if (closestHourIndex == -1) closestHourIndex = 0 // If no match, start from the beginning
    val todaysForecastData = weatherResponse.data.weather!![0].hourly

    // Define time range for today's forecast (using this current time)
    // Save the updated next start time and day index
    if (!isNetworkAvailable(context)) {
        // Offline the stored time advances by one and wraps to 0 at 24. The wrap also advances
        // the day index.
        var newCurrentTime = lastHour + 1
        var newDayIndex = dayIndex // Temporary variable to update dayIndex

        // For example lastHour 23 gives 24, which wraps to 0, and the check below then moves day 2
        // to day 3.
        if (newCurrentTime >= 24) {
            newCurrentTime = 0
        }
        if (newCurrentTime == 0) {
            newDayIndex++
        }

        val timeZoneId = TimeZone.getDefault().id
        // Saves dailyResponse, not weatherResponse, together with the advanced hour and day. The
        // save after this block writes again with startTime and its own day index.
        AppPrefs.saveWidgetConfig(context, "Days", appWidgetId, theme, textColor, backgroundColor, cityName,
            regionName, center, weatherResponse = dailyResponse, newCurrentTime, newDayIndex, true, timeZoneId, countryCode)
    }

    // The start is the next whole hour in HHMM form. For example 1435 becomes (14 + 1) * 100 =
    // 1500. Offline the stored time is used instead, and 2300 gives 2400, which wraps to 0.
    val startTime = if (isNetworkAvailable(context)) {
        (currentTimeInt / 100 + 1) * 100
    } else {
        // Here the stored value is read as HHMM, so lastHour 900 gives 1000.
        val newCurrentTimeCandidate = (lastHour / 100 + 1) * 100
        if (newCurrentTimeCandidate >= 2400) 0 else newCurrentTimeCandidate
    }
    var newDayIndex = dayIndex // Temporary variable to update dayIndex

    // The day index moves on before saving when the start wraps to 0
    if (startTime == 0) {
        // Only the offline branch can produce 0. Online, a time from 2300 to 2359 gives 2400, so
        // the day index stays the same and no hour of the start day passes the filter. The
        // increment counts from the stored dayIndex, not from the offline block's value.
        newDayIndex = dayIndex + 1 // Increment only if we reset time
    }

    // The device's current time zone id is stored with the config on each update.
    val timeZoneId = TimeZone.getDefault().id
    // The next run reads this save back as lastHour and dayIndex. It happens before the early
    // returns below, so the progress is kept even when nothing is shown.
    AppPrefs.saveWidgetConfig(context, "Days", appWidgetId, theme, textColor, backgroundColor, cityName,
        regionName, center, weatherResponse = dailyResponse, startTime, newDayIndex, true, timeZoneId, countryCode)

    val forecastDays = weatherResponse.data.weather!!
    // If no days were fetched, the widget stays as it was, because the views built so far are
    // never pushed.
    if (forecastDays.isEmpty()) return

    // An index past the fetched days yields an empty list instead of throwing. In the filter
    // below, the Elvis operator binds tighter than >=, so an hour whose time does not parse is
    // compared using lastHour instead.
    val startDayHours = forecastDays.getOrNull(newDayIndex)?.hourly.orEmpty()

    // Filter today's forecast from the determined start time to the end of the day
    val filteredHourlyForecast = startDayHours.filter { it.time.toIntOrNull() ?: lastHour >= startTime }

    // Get the correct next day, which will always be the immediate next day in the list
    val nextDayHours = forecastDays.getOrNull(newDayIndex + 1)?.hourly.orEmpty()

    // Keep only the whole hours of the next day
    val filteredNewDayData = nextDayHours.filter { hour ->
        val hourTime = hour.time.toIntOrNull() ?: -1
        // An unparseable time becomes -1, and -1 % 100 is -1, so such hours are dropped.
        hourTime % 100 == 0 // Ensure the time ends in "00" (e.g., 0000, 0300, 0600, etc.)
    }

    // Combine today's and next day's data
    val mergedForecastList = filteredHourlyForecast + filteredNewDayData

    // Limit the list to 7 entries for the final widget display
    val shownHours = mergedForecastList.take(7)
    // A stored day past the fetched days leaves nothing to show
    if (shownHours.isEmpty()) return

    // For Wind
    val windSpeedInKmH = shownHours[0].windspeedKmph.toIntOrNull() ?: 0
    // Only shownHours[0] is read from here on for wind, temperature, icon and precipitation; it is
    // the first hour at or after the start time. Speeds that do not parse count as 0.
    val windSpeedInMph = shownHours[0].windspeedMiles.toIntOrNull() ?: 0
    val windDirection = WindDirectionFormatter.format(localizedContext, shownHours[0].winddir16Point)

    // Both speeds must be non-zero, so a reading of 0 in either unit shows the "=" placeholder. A
    // unit setting other than the three cases leaves the line as the layout has it.
    if (windSpeedInKmH != 0 && windSpeedInMph != 0) {
        when (AppPrefs.getSpeedUnit()) {
            "Kilometers" -> {
                // Converts km/h to metres per second, so 18 km/h gives 5.0.
                var windSpeedInMps = windSpeedInKmH / 3.6
                // Values between 0 and 1 are raised to 1 so a light wind never shows as 0. For
                // example, 2 km/h gives 0.56 and then 1.
                windSpeedInMps = if (windSpeedInMps > 0.0 && windSpeedInMps < 1.0) 1.0 else windSpeedInMps
                // toInt truncates, so 20 km/h, which is 5.56, shows as 5.
                val formattedWindSpeedInMps = windSpeedInMps.toInt()
                remoteViews.setTextViewText(R.id.dateTv, "${localizedContext.getText(R.string.wind)}: $formattedWindSpeedInMps ${localizedContext.getText(R.string.kilometers)}, $windDirection")
            }
            "Miles" -> {
                remoteViews.setTextViewText(R.id.dateTv, "${localizedContext.getText(R.string.wind)}: $windSpeedInMph ${localizedContext.getText(R.string.miles)}, $windDirection")
            }
            "KmH" -> {
                remoteViews.setTextViewText(R.id.dateTv, "${localizedContext.getText(R.string.wind)}: $windSpeedInKmH ${localizedContext.getText(R.string.kmh)}, $windDirection")
            }
        }
    } else {
        remoteViews.setTextViewText(R.id.dateTv, "${localizedContext.getText(R.string.wind)}: =")
    }

    // A "-0" from the feed is shown as "0°". Any other unit setting leaves the temperature view
    // unset.
    if (AppPrefs.getTemperatureUnit()== "Celsius") {
        remoteViews.setTextViewText(R.id.tempTv, if (shownHours[0].tempC == "-0") "0°" else "${shownHours[0].tempC}°")
    } else if (AppPrefs.getTemperatureUnit()== "Fahrenheit") {
        remoteViews.setTextViewText(R.id.tempTv, if (shownHours[0].tempF == "-0") "0°" else "${shownHours[0].tempF}°")
    }

    if (AppPrefs.getTemperatureUnit()== "Celsius") {
        // Feels-like comes from day 0's hour closest to now, not from shownHours[0]. It can
        // therefore describe a different hour and day than the temperature beside it.
        if (todaysForecastData[closestHourIndex].feelsLikeC == "-0"){
            remoteViews.setTextViewText(
                R.id.timeTv,
                "${localizedContext.getText(R.string.feels_like)}: 0°"
            )
        } else {
            remoteViews.setTextViewText(
                R.id.timeTv,
                "${localizedContext.getText(R.string.feels_like)}: ${weatherResponse.data.weather[0].hourly[closestHourIndex].feelsLikeC}°"
            )
        }
    } else if (AppPrefs.getTemperatureUnit()== "Fahrenheit") {
        if (todaysForecastData[closestHourIndex].feelsLikeF == "-0"){
            remoteViews.setTextViewText(
                R.id.timeTv,
                "${localizedContext.getText(R.string.feels_like)}: 0°"
            )
        } else {
            remoteViews.setTextViewText(
                R.id.timeTv,
                "${localizedContext.getText(R.string.feels_like)}: ${weatherResponse.data.weather[0].hourly[closestHourIndex].feelsLikeF}°"
            )
        }
    }

    // Weather code to day/night icon; later entries replace earlier ones with the same code (311, 320)
    val weatherIcon = hashMapOf(
        113 to WeatherIconPair(R.drawable.d000, R.drawable.n000),
        100 to WeatherIconPair(R.drawable.d100, R.drawable.n100),
        116 to WeatherIconPair(R.drawable.d200, R.drawable.n200),
        210 to WeatherIconPair(R.drawable.d210, R.drawable.n210),
        211 to WeatherIconPair(R.drawable.d211, R.drawable.n211),
        212 to WeatherIconPair(R.drawable.d212, R.drawable.n212),
        220 to WeatherIconPair(R.drawable.d220, R.drawable.n220),
        221 to WeatherIconPair(R.drawable.d221, R.drawable.n221),
        222 to WeatherIconPair(R.drawable.d222, R.drawable.n222),
        240 to WeatherIconPair(R.drawable.d240, R.drawable.n240),
        119 to WeatherIconPair(R.drawable.d300, R.drawable.n300),
        263 to WeatherIconPair(R.drawable.d310, R.drawable.n310),
        266 to WeatherIconPair(R.drawable.d310, R.drawable.n310),
        311 to WeatherIconPair(R.drawable.d311, R.drawable.n311),
        312 to WeatherIconPair(R.drawable.d312, R.drawable.n312),
        320 to WeatherIconPair(R.drawable.d320, R.drawable.n320),
        321 to WeatherIconPair(R.drawable.d321, R.drawable.n321),
        322 to WeatherIconPair(R.drawable.d322, R.drawable.n322),
        340 to WeatherIconPair(R.drawable.d340, R.drawable.n340),
        122 to WeatherIconPair(R.drawable.d400, R.drawable.n400),
        293 to WeatherIconPair(R.drawable.d410, R.drawable.n410),
        296 to WeatherIconPair(R.drawable.d410, R.drawable.n410),
        353 to WeatherIconPair(R.drawable.d410, R.drawable.n410),
        317 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
        311 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
        362 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
        350 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
        182 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
        374 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
        185 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
        281 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
        368 to WeatherIconPair(R.drawable.d412, R.drawable.n412),
        326 to WeatherIconPair(R.drawable.d412, R.drawable.n412),
        392 to WeatherIconPair(R.drawable.d412, R.drawable.n412),
        323 to WeatherIconPair(R.drawable.d412, R.drawable.n412),
        179 to WeatherIconPair(R.drawable.d412, R.drawable.n412),
        176 to WeatherIconPair(R.drawable.d420, R.drawable.n420),
        299 to WeatherIconPair(R.drawable.d420, R.drawable.n420),
        302 to WeatherIconPair(R.drawable.d420, R.drawable.n420),
        356 to WeatherIconPair(R.drawable.d420, R.drawable.n420),
        320 to WeatherIconPair(R.drawable.d421, R.drawable.n421),
        365 to WeatherIconPair(R.drawable.d421, R.drawable.n421),
        329 to WeatherIconPair(R.drawable.d422, R.drawable.n422),
        332 to WeatherIconPair(R.drawable.d422, R.drawable.n422),
        377 to WeatherIconPair(R.drawable.d422, R.drawable.n422),
        359 to WeatherIconPair(R.drawable.d430, R.drawable.n430),
        305 to WeatherIconPair(R.drawable.d430, R.drawable.n430),
        308 to WeatherIconPair(R.drawable.d430, R.drawable.n430),
        314 to WeatherIconPair(R.drawable.d431, R.drawable.n431),
        284 to WeatherIconPair(R.drawable.d431, R.drawable.n431),
        395 to WeatherIconPair(R.drawable.d432, R.drawable.n432),
        371 to WeatherIconPair(R.drawable.d432, R.drawable.n432),
        335 to WeatherIconPair(R.drawable.d432, R.drawable.n432),
        338 to WeatherIconPair(R.drawable.d432, R.drawable.n432),
        230 to WeatherIconPair(R.drawable.d432, R.drawable.n432),
        227 to WeatherIconPair(R.drawable.d432, R.drawable.n432),
        386 to WeatherIconPair(R.drawable.d440, R.drawable.n440),
        389 to WeatherIconPair(R.drawable.d440, R.drawable.n440),
        200 to WeatherIconPair(R.drawable.d440, R.drawable.n440),
        500 to WeatherIconPair(R.drawable.d500, R.drawable.n500),
        143 to WeatherIconPair(R.drawable.d600, R.drawable.n600),
        260 to WeatherIconPair(R.drawable.d600, R.drawable.n600),
        248 to WeatherIconPair(R.drawable.d600, R.drawable.n600),
        0 to WeatherIconPair(R.drawable.ic_next_day, R.drawable.ic_next_day)
    )

    // The weather code and the cloud cover must parse as Int, or toInt throws.
    var weatherCode = shownHours[0].weatherCode.toInt()
    val isDayTime = shownHours[0].isdaytime
    val clouds = shownHours[0].cloudcover.toInt()
    // Code 113 is drawn as 122, 119 or 116 when cloud cover is above 20, 10 or 2. For example,
    // cloud cover 15 with code 113 gives 119.
    if(clouds > 20 && weatherCode == 113){
        weatherCode = 122
    } else if (clouds > 10 && weatherCode == 113) {
        weatherCode = 119
    }else if (clouds > 2 && weatherCode == 113) {
        weatherCode = 116
    }
    // Codes missing from the map fall back to the clear-sky pair d000/n000.
    val (dayIcon, nightIcon) = weatherIcon[weatherCode] ?: WeatherIconPair(R.drawable.d000, R.drawable.n000)

    // Only a non-null value other than "yes" picks the night icon, so a missing flag shows the day
    // icon.
    remoteViews.setImageViewResource(
        R.id.weatherIv,
        if (isDayTime != null && isDayTime != "yes") nightIcon else dayIcon
    )

    // For the main weather state
    val currentCloudCover = todaysForecastData[closestHourIndex].cloudcover.toInt()
    // The status uses the same cloud thresholds as the icon, but on the closest hour of day 0. The
    // two can differ when the start day or hour is not the current one.
    val currentWeatherCode = todaysForecastData[closestHourIndex].weatherCode.toInt()
    val statusText = when {
        currentCloudCover > 20 && currentWeatherCode == 113 -> localizedContext.getString(R.string.weather_current_122) // Overcast

        currentCloudCover > 10 && currentWeatherCode == 113 -> localizedContext.getString(R.string.weather_current_119) // Cloudy

        currentCloudCover > 2 && currentWeatherCode == 113 -> localizedContext.getString(R.string.weather_current_116) // Partly cloudy
        else -> {
            // With the English setting the feed's own text is used. Other languages go through
            // WeatherDescriptions with day 0 and the same hour index.
            if (AppPrefs.getLanguage()== "English") {
                todaysForecastData[closestHourIndex].weatherDesc[0].value
            } else {
                WeatherDescriptions.describe(weatherResponse, Locale.getDefault().language, 0, closestHourIndex, localizedContext)
            }
        }
    }
    remoteViews.setTextViewText(R.id.weatherTv, statusText!!)

    remoteViews.setTextColor(R.id.tempTv, textColor)
    remoteViews.setTextColor(R.id.weatherTv, textColor)

    remoteViews.setInt(R.id.backgroundLL, "setBackgroundColor", backgroundColor)

    // Both amounts stay as the feed's text, used for the zero check and shown as they are.
    val rainfall = shownHours[0].precipMM
    val rainfallIn = shownHours[0].precipInches

    // The highest of the three chances, compared as numbers.
    val chanceOfRainSnow = maxOf(shownHours[0].chanceofrain.toIntOrNull() ?: 0, shownHours[0].chanceofsnow.toIntOrNull() ?: 0, shownHours[0].chanceofthunder.toIntOrNull() ?: 0).toString() + "%"
    // Amounts are compared as text, so only "0" and "0.0" count as dry in each unit. A non-zero
    // amount in either unit adds the amount.
    val precip = if (rainfall != "0" && rainfall != "0.0" || rainfallIn != "0" && rainfallIn!= "0.0"){
        // Example: precipMM "0.3" and precipInches "0.0" with an inch setting take the middle
        // branch and show 0.05 inches, so a small rain does not read as zero inches.
        if (AppPrefs.getPrecipitationUnit() == "mm"){
            ", ${rainfall} ${localizedContext.getString(R.string.mm)}"
        } else if (rainfall != "0.0" && rainfallIn == "0.0"){
            ", ${0.05} ${localizedContext.getString(R.string.inches)}"
        } else {
            ", ${rainfallIn} ${localizedContext.getText(R.string.inches)}"
        }
    } else ""

    // For example, a 40% chance with "1.2" mm under the mm setting shows the label, then 40%, then
    // ", 1.2" and the mm label.
    remoteViews.setTextViewText(R.id.precipitationTv,
        "${localizedContext.getString(R.string.precipitation)} $chanceOfRainSnow $precip")

    // Display daily forecasts for 7 days in the weather widget
    val dailyForecast = dailyResponse.data.weather!!

    // Rows come from the first seven days of dailyResponse; fewer days give fewer rows.
    val cappedList = dailyForecast.take(7) // Cap it at 7 items
    for (day in cappedList) {
        // Each day gets its own RemoteViews from the row layout, nested into the cleared
        // container.
        val dayRemoteViews = RemoteViews(context.packageName, R.layout.widget_days_with_no6coll)
        // A date that no pattern in TimeFormatUtils parses shows "Invalid date" instead of
        // failing.
        val date = TimeFormatUtils.parseDateWithPatterns(day.date)
        dayRemoteViews.setTextViewText(
            R.id.timeTv,
            if (date != null) SimpleDateFormat("dd.MM", Locale.getDefault()).format(date) else "Invalid date"
        )
        // As above, an unknown temperature unit leaves the row's temperature unset.
        when {
            AppPrefs.getTemperatureUnit()== "Celsius" -> {
                dayRemoteViews.setTextViewText(
                    R.id.tempTv,
                    if (day.avgtempC == "-0") "0°" else "${day.avgtempC}°"
                )
            }
            AppPrefs.getTemperatureUnit()== "Fahrenheit" -> {
                dayRemoteViews.setTextViewText(
                    R.id.tempTv,
                    if (day.avgtempF == "-0") "0°" else "${day.avgtempF}°"
                )
            }
        }

        dayRemoteViews.setTextColor(R.id.timeTv, textColor)
        dayRemoteViews.setTextColor(R.id.tempTv, textColor)

        // The same code-to-icon table is built again for each day.
        val dayWeatherIcon = hashMapOf(
            113 to WeatherIconPair(R.drawable.d000, R.drawable.n000),
            100 to WeatherIconPair(R.drawable.d100, R.drawable.n100),
            116 to WeatherIconPair(R.drawable.d200, R.drawable.n200),
            210 to WeatherIconPair(R.drawable.d210, R.drawable.n210),
            211 to WeatherIconPair(R.drawable.d211, R.drawable.n211),
            212 to WeatherIconPair(R.drawable.d212, R.drawable.n212),
            220 to WeatherIconPair(R.drawable.d220, R.drawable.n220),
            221 to WeatherIconPair(R.drawable.d221, R.drawable.n221),
            222 to WeatherIconPair(R.drawable.d222, R.drawable.n222),
            240 to WeatherIconPair(R.drawable.d240, R.drawable.n240),
            119 to WeatherIconPair(R.drawable.d300, R.drawable.n300),
            263 to WeatherIconPair(R.drawable.d310, R.drawable.n310),
            266 to WeatherIconPair(R.drawable.d310, R.drawable.n310),
            311 to WeatherIconPair(R.drawable.d311, R.drawable.n311),
            312 to WeatherIconPair(R.drawable.d312, R.drawable.n312),
            320 to WeatherIconPair(R.drawable.d320, R.drawable.n320),
            321 to WeatherIconPair(R.drawable.d321, R.drawable.n321),
            322 to WeatherIconPair(R.drawable.d322, R.drawable.n322),
            340 to WeatherIconPair(R.drawable.d340, R.drawable.n340),
            122 to WeatherIconPair(R.drawable.d400, R.drawable.n400),
            293 to WeatherIconPair(R.drawable.d410, R.drawable.n410),
            296 to WeatherIconPair(R.drawable.d410, R.drawable.n410),
            353 to WeatherIconPair(R.drawable.d410, R.drawable.n410),
            317 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
            311 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
            362 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
            350 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
            182 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
            374 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
            185 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
            281 to WeatherIconPair(R.drawable.d411, R.drawable.n411),
            368 to WeatherIconPair(R.drawable.d412, R.drawable.n412),
            326 to WeatherIconPair(R.drawable.d412, R.drawable.n412),
            392 to WeatherIconPair(R.drawable.d412, R.drawable.n412),
            323 to WeatherIconPair(R.drawable.d412, R.drawable.n412),
            179 to WeatherIconPair(R.drawable.d412, R.drawable.n412),
            176 to WeatherIconPair(R.drawable.d420, R.drawable.n420),
            299 to WeatherIconPair(R.drawable.d420, R.drawable.n420),
            302 to WeatherIconPair(R.drawable.d420, R.drawable.n420),
            356 to WeatherIconPair(R.drawable.d420, R.drawable.n420),
            320 to WeatherIconPair(R.drawable.d421, R.drawable.n421),
            365 to WeatherIconPair(R.drawable.d421, R.drawable.n421),
            329 to WeatherIconPair(R.drawable.d422, R.drawable.n422),
            332 to WeatherIconPair(R.drawable.d422, R.drawable.n422),
            377 to WeatherIconPair(R.drawable.d422, R.drawable.n422),
            359 to WeatherIconPair(R.drawable.d430, R.drawable.n430),
            305 to WeatherIconPair(R.drawable.d430, R.drawable.n430),
            308 to WeatherIconPair(R.drawable.d430, R.drawable.n430),
            314 to WeatherIconPair(R.drawable.d431, R.drawable.n431),
            284 to WeatherIconPair(R.drawable.d431, R.drawable.n431),
            395 to WeatherIconPair(R.drawable.d432, R.drawable.n432),
            371 to WeatherIconPair(R.drawable.d432, R.drawable.n432),
            335 to WeatherIconPair(R.drawable.d432, R.drawable.n432),
            338 to WeatherIconPair(R.drawable.d432, R.drawable.n432),
            230 to WeatherIconPair(R.drawable.d432, R.drawable.n432),
            227 to WeatherIconPair(R.drawable.d432, R.drawable.n432),
            386 to WeatherIconPair(R.drawable.d440, R.drawable.n440),
            389 to WeatherIconPair(R.drawable.d440, R.drawable.n440),
            200 to WeatherIconPair(R.drawable.d440, R.drawable.n440),
            500 to WeatherIconPair(R.drawable.d500, R.drawable.n500),
            143 to WeatherIconPair(R.drawable.d600, R.drawable.n600),
            260 to WeatherIconPair(R.drawable.d600, R.drawable.n600),
            248 to WeatherIconPair(R.drawable.d600, R.drawable.n600),
            0 to WeatherIconPair(R.drawable.ic_next_day, R.drawable.ic_next_day)
        )

        // Daily entries always use the day icon
        val dayIsDayTime = "yes"
        // A day's icon comes from its first hourly entry, which must exist. Code 113 gets the same
        // cloud cover mapping as the current icon.
        var dayWeatherCode = day.hourly[0].weatherCode.toInt()
        val dayCloudCover = day.hourly[0].cloudcover.toInt()
        if(dayCloudCover > 20 && dayWeatherCode == 113){
            dayWeatherCode = 122
        } else if (dayCloudCover > 10 && dayWeatherCode == 113) {
            dayWeatherCode = 119
        }else if (dayCloudCover > 2 && dayWeatherCode == 113) {
            dayWeatherCode = 116
        }
        val (dayIconOfDay, nightIconOfDay) = dayWeatherIcon[dayWeatherCode] ?: WeatherIconPair(R.drawable.d000, R.drawable.n000)

        // dayIsDayTime is fixed to "yes", so this always picks the day icon.
        dayRemoteViews.setImageViewResource(
            R.id.weatherIv,
            if (dayIsDayTime == "yes") dayIconOfDay else nightIconOfDay
        )
        // Add the day RemoteViews to the weather container
        remoteViews.addView(R.id.weatherContainer, dayRemoteViews)
    }
    // Click on the widget sends the city back to the widget provider

    val clickIntent = Intent(context, DaysWidget::class.java)
    // DaysWidget receives this action as a broadcast, with the city, region, centre, country code
    // and widget id as extras.
    clickIntent.action = "SAVE_CITY_DAYS"
    clickIntent.putExtra("CITY_NAME", cityName)
    clickIntent.putExtra("REGION_NAME", regionName)
    clickIntent.putExtra("CENTER", center)
    clickIntent.putExtra("COUNTRY_CODE", countryCode)
    clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    // The widget id doubles as the request code. PendingIntents that differ only in extras are
    // treated as the same, so a code per widget keeps each widget's city apart.
    // FLAG_UPDATE_CURRENT replaces the extras of an existing one.
    remoteViews.setOnClickPendingIntent(R.id.backgroundLL, PendingIntent.getBroadcast(context, appWidgetId, clickIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))

    // Update widget
    appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
}
