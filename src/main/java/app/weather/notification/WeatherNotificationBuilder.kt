/*
 * Builds and shows the notification about tomorrow's weather. It loads a WeatherResponse through
 * the worker on the IO dispatcher, then takes day index 1, often compared against day 0. From it
 * come alert levels, temperature differences, precipitation, wind and three text tips, each
 * formatted to the units in AppSettings. The results go to the worker's buildMessage and
 * getNotificationIcon, and then to showTomorrowNotification. The builder keeps no state of its
 * own: the worker supplies the context, the weather code lists and the helper calculations.
 */
package app.weather.notification

import android.util.Log
import app.util.Prefs as AppSettings
import weather.WeatherDescriptions
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.db.WeatherDatabase
import com.cydezo.pogodnik.db.WeatherRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max

/**
 * The only field is the worker, so each build call works from a fresh fetch and keeps nothing
 * between calls.
 */
class WeatherNotificationBuilder(private val worker: TomorrowNotifications) {

    /**
     * The early return for a failed fetch must stay first, because later steps index weather with
     * !! and expect at least two days. Those days need 23 or more hourly entries, or slice(7..22)
     * throws.
     */
    suspend fun build() {
        // ---------- 1. Load weather data ----------
        val db = WeatherDatabase.getDatabase(worker.context)
        val weatherRepository = WeatherRepository(db.weatherDao())
        // A null result means nothing could be loaded.
        val taskOutcome = withContext(Dispatchers.IO) { worker.fetchWeather(weatherRepository) }

        // A null outcome and a response that carries an error both end here. Only the error
        // notification is shown, and nothing below runs.
        if (taskOutcome == null || taskOutcome.data.error != null) {
            worker.showErrorNotification()
            return
        }
        val weatherDto: WeatherResponse = taskOutcome
        val context = worker.context

        // ---------- 2. Extract tomorrow's data (day index 1) ----------
        val tomorrowHours = weatherDto.data.weather?.getOrNull(1)?.hourly ?: emptyList()

        // Precipitation analysis
        val maxPrecipMm = tomorrowHours.maxOfOrNull { it.precipMM.toDoubleOrNull() ?: 0.0 } ?: 0.0
        // Counts every hourly entry of day 1 whose weatherCode parses to an Int found in the wet
        // code list.
        val daytimeRainyCount = tomorrowHours.count { worker.getWetWeatherCodes().contains(it.weatherCode.toIntOrNull()) }

        // ---------- 3. Determine alert levels ----------
        val maxTempLevel = worker.getMaxParsedValue(weatherDto, WeatherMeasureType.MaxTempAlertLevel)
        val maxPressureLevel = worker.getMaxParsedValue(weatherDto, WeatherMeasureType.MaxPressureMmAlertLevel)
        val maxUvLevel = worker.getMaxParsedValue(weatherDto, WeatherMeasureType.MaxUvAlertLevel)
        // Takes the highest of the three levels. For example, temp 2, UV 1 and pressure 0 give 2.
        val highestAlertLevel = max(maxTempLevel, max(maxUvLevel, maxPressureLevel))

        // ---------- 4. Temperature calculations ----------
        val maxTodayC = weatherDto.data.weather!![0].maxtempC.toInt()
        val maxTomorrowC = weatherDto.data.weather!![1].maxtempC.toInt()

        // Apparent temps over hourly entries 7..22
        val todayFeelsMax = weatherDto.data.weather!![0].hourly.slice(7..22).maxOfOrNull { it.feelsLikeC }!!.toInt()
        val tomorrowFeelsMax = weatherDto.data.weather!![1].hourly.slice(7..22).maxOfOrNull { it.feelsLikeC }!!.toInt()

        val todayMinC = weatherDto.data.weather!![0].mintempC.toInt()
        val tomorrowMinC = weatherDto.data.weather!![1].mintempC.toInt()

        val todayFeelsMin = weatherDto.data.weather!![0].hourly.slice(7..22).minOfOrNull { it.feelsLikeC }!!.toInt()
        val tomorrowFeelsMin = weatherDto.data.weather!![1].hourly.slice(7..22).minOfOrNull { it.feelsLikeC }!!.toInt()

        // Positive when today is warmer. A max of 20 today and 17 tomorrow gives 3, and a negative
        // value means tomorrow is warmer.
        val todayMaxTempDiff = maxTodayC - maxTomorrowC
        // Same sign rule for the minimums: 5 today and 8 tomorrow gives -3.
        val todayMinTempDiff = todayMinC - tomorrowMinC

        // ---------- 5. Additional tips (rain, temperature, warnings) ----------
        // Rainy hour with the most precipitation
        val rainTip = weatherDto.data.weather?.getOrNull(1)?.hourly?.let { hours ->
            val wetCodes = worker.getWetWeatherCodes()
            // Each hour is paired with its list index and its parsed precipitation, and a value
            // that doesn't parse counts as 0.0.
            val indexedHours = hours.mapIndexed { index, hour ->
                Triple(index, hour, hour.precipMM.toDoubleOrNull() ?: 0.0)
            }
            val rainyHours = indexedHours.filter { wetCodes.contains(it.second.weatherCode.toIntOrNull()) }
            if (rainyHours.isEmpty()) {
                // With no wet hour, the tip falls back to error_notification_desc, the same text
                // used when day 1 is missing.
                context.getString(R.string.error_notification_desc)
            } else {
                val maxPrecip = rainyHours.maxOf { it.third }
                // filter keeps list order, so ties go to the earliest hour. Its index is passed to
                // describe as the hour.
                val wettestHour = rainyHours.filter { it.third == maxPrecip }.firstOrNull() ?: rainyHours.first()
                // The language code comes from the locale that WeatherDescriptions builds from the
                // saved language setting.
                val language = WeatherDescriptions.toLocale(AppSettings.getLanguage()).language
                // Day index 1 and the hour index pick the entry that describe turns into text.
                WeatherDescriptions.describe(weatherDto, language, 1, wettestHour.first, worker.context)
            }
        } ?: context.getString(R.string.error_notification_desc)

        // Warmest hour
        val temperatureTip = weatherDto.data.weather?.getOrNull(1)?.hourly?.let { hours ->
            val indexedHours = hours.mapIndexed { index, hour ->
                Triple(index, hour, hour.tempC.toDoubleOrNull() ?: -Double.MAX_VALUE)
            }
            // An hour whose tempC doesn't parse ranks below every reading.
            val maxTemp = indexedHours.maxOfOrNull { it.third }
            // maxTemp is null only when the hour list is empty.
            if (maxTemp != null) {
                // filter keeps list order, so on a tie the earliest hour with the top temperature
                // is described.
                val warmestHour = indexedHours.filter { it.third == maxTemp }.firstOrNull()
                if (warmestHour == null) {
                    context.getString(R.string.error_notification_desc)
                } else {
                    val language = WeatherDescriptions.toLocale(AppSettings.getLanguage()).language
                    WeatherDescriptions.describe(weatherDto, language, 1, warmestHour.first, worker.context)
                }
            } else {
                context.getString(R.string.error_notification_desc)
            }
        } ?: context.getString(R.string.error_notification_desc)

        // First hour with severe weather
        val warningTip = weatherDto.data.weather?.getOrNull(1)?.hourly?.let { hours ->
            val severeCodes = worker.getSevereWeatherCodes()
            // Takes the first severe hour in list order. The index that indexOf finds for it is
            // the hour passed to describe.
            val severeHour = hours.firstOrNull { severeCodes.contains(it.weatherCode.toIntOrNull()) }
            if (severeHour != null) {
                val language = WeatherDescriptions.toLocale(AppSettings.getLanguage()).language
                WeatherDescriptions.describe(weatherDto, language, 1, hours.indexOf(severeHour), worker.context)
            } else {
                context.getString(R.string.error_notification_desc)
            }
        } ?: context.getString(R.string.error_notification_desc)

        // ---------- 6. Precipitation display ----------
        val safeMaxPrecipMm = tomorrowHours.maxOfOrNull { it.precipMM.toDoubleOrNull() ?: 0.0 } ?: 0.0
        // Inches are taken from their own field, not converted from mm. The log records both
        // maxima.
        val maxPrecipInches = tomorrowHours.maxOfOrNull { it.precipInches.toDoubleOrNull() ?: 0.0 } ?: 0.0
        Log.d("Precipitation", "maxPrecipMM: $safeMaxPrecipMm, maxPrecipInches: $maxPrecipInches")

        // The branch order matters. Zero mm gives an empty string whatever the unit. Otherwise
        // "mm" shows millimetres, and any other setting shows inches. When the mm total is above
        // zero but inches read 0.0, "0.05" is shown: 0.3 mm with 0.0 inches gives "0.05" plus the
        // inch symbol.
        val precipitationValue = when {
            safeMaxPrecipMm == 0.0 -> ""
            AppSettings.getPrecipitationUnit() == "mm" -> "$safeMaxPrecipMm ${context.getText(R.string.mm)}"
            maxPrecipInches == 0.0 -> "0.05 ${context.getString(R.string.inch_symbol)}"
            else -> "$maxPrecipInches ${context.getText(R.string.inch_symbol)}"
        }

        // ---------- 7. Format temperatures for display ----------
        val unitSymbol = if (AppSettings.getTemperatureUnit() == "Celsius") "°C" else "°F"

        // Positive values get a leading "+"
        val maxTemperature = worker.getMaxTemp(weatherDto)
            .let { if (it == "-0") "0" else it }
        // "-0" is first turned into "0". Then anything that doesn't start with "0" or "-" gets a
        // "+": "12" becomes "+12°C", while "-3" and "0" are left as they are. The symbol is °C
        // only when the setting is exactly "Celsius"; any other value gives °F.
        val formattedMaxTemp = (if (!maxTemperature.startsWith("0") && !maxTemperature.startsWith("-"))
            "+$maxTemperature" else maxTemperature) + unitSymbol

        val maxFeelsLike = worker.getMaxFeelsLike(weatherDto)
            .let { if (it == "-0") "0" else it }
        val maxFeelsLikeFormatted = (if (!maxFeelsLike.startsWith("0") && !maxFeelsLike.startsWith("-"))
            "+$maxFeelsLike" else maxFeelsLike) + unitSymbol

        val minTemperature = worker.getMinTemp(weatherDto)
            .let { if (it == "-0") "0" else it }
        // The same sign and "-0" handling as above, applied to the minimum temperature and the
        // minimum feels-like value.
        val formattedMinTemp = (if (!minTemperature.startsWith("0") && !minTemperature.startsWith("-"))
            "+$minTemperature" else minTemperature) + unitSymbol

        val minFeelsLike = worker.getMinFeelsLike(weatherDto)
            .let { if (it == "-0") "0" else it }
        val minFeelsLikeFormatted = (if (!minFeelsLike.startsWith("0") && !minFeelsLike.startsWith("-"))
            "+$minFeelsLike" else minFeelsLike) + unitSymbol

        // ---------- 8. Wind calculations ----------
        // km/h divided by 3.6; values between 0 and 1 are shown as 1
        val dayForWind = weatherDto.data.weather!![1]
        // Takes the highest windspeedKmph of day 1, with a value that doesn't parse counting as 0,
        // divides it by 3.6 and truncates to an Int. For example, 18 gives 5, 3 gives 0.83 and
        // shows as 1, and 0 stays 0. The !! holds only while day 1 has hourly entries.
        val windSpeedValue = dayForWind.hourly.maxOfOrNull { it.windspeedKmph.toIntOrNull() ?: 0 }!! / 3.6
        val maxWindSpeedKmh = (if (windSpeedValue > 0.0 && windSpeedValue < 1.0) 1.0 else windSpeedValue).toInt()
        val windGustValue = dayForWind.hourly.maxOfOrNull { it.windGustKmph.toIntOrNull() ?: 0 }!! / 3.6
        val maxWindGustKmh = (if (windGustValue > 0.0 && windGustValue < 1.0) 1.0 else windGustValue).toInt()

        // "Kilometers" shows the divided value. "Miles" shows the raw highest windspeedMiles. Any
        // other setting shows the undivided km/h maximum with the kmh string.
        val windDisplay = when {
            AppSettings.getSpeedUnit() == "Kilometers" -> "$maxWindSpeedKmh ${context.getText(R.string.kilometers)}"
            AppSettings.getSpeedUnit() == "Miles" -> "${dayForWind.hourly.maxOfOrNull { it.windspeedMiles.toIntOrNull() ?: 0 }} ${context.getText(R.string.miles)}"
            else -> "${dayForWind.hourly.maxOfOrNull { it.windspeedKmph.toIntOrNull() ?: 0 }} ${context.getText(R.string.kmh)}"
        }

        // The gust text follows the same three branches, using the gust fields.
        val windGustDisplay = when {
            AppSettings.getSpeedUnit() == "Kilometers" -> "$maxWindGustKmh ${context.getText(R.string.kilometers)}"
            AppSettings.getSpeedUnit() == "Miles" -> "${dayForWind.hourly.maxOfOrNull { it.windGustMiles.toIntOrNull() ?: 0 }} ${context.getText(R.string.miles)}"
            else -> "${dayForWind.hourly.maxOfOrNull { it.windGustKmph.toIntOrNull() ?: 0 }} ${context.getText(R.string.kmh)}"
        }

        // ---------- 9. Severe weather check ----------
        val severeCodes = worker.getSevereWeatherCodes()
        // Scans the hours of day 1 for any code in the severe list. An empty list gives false.
        val isSevereWeatherToday = tomorrowHours.any { hour ->
            severeCodes.contains(hour.weatherCode.toIntOrNull())
        }

        // ---------- 10. Build final message and notification ----------
        val notificationMessage = worker.buildMessage(
            highestAlertLevel = highestAlertLevel,
            daytimeRainyCount = daytimeRainyCount,
            maxPrecipMm = maxPrecipMm,
            precipitationString = precipitationValue,
            maxTemperature = formattedMaxTemp,
            rainTip = rainTip,
            todayMaxTempDiff = todayMaxTempDiff,
            maxFeelsLike = maxFeelsLikeFormatted,
            temperatureTip = temperatureTip,
            maxWindSpeed = maxWindSpeedKmh,
            maxWindGust = maxWindGustKmh,
            windSpeed = windDisplay,
            windGustString = windGustDisplay,
            warningTip = warningTip,
            isSevereWeatherToday = isSevereWeatherToday,
            minTemperatureString = formattedMinTemp,
            minFeelsLikeString = minFeelsLikeFormatted,
            todayMinTempDiff = todayMinTempDiff
        )

        // The icon gets the same derived numbers as the message, plus the three separate alert
        // levels, not only the highest one.
        val icon = worker.getNotificationIcon(
            highestAlertLevel, daytimeRainyCount, maxPrecipMm,
            todayMaxTempDiff, maxWindSpeedKmh, maxWindGustKmh, todayMinTempDiff,
            maxTempLevel, maxPressureLevel, maxUvLevel
        )

        // Called last, once the message and icon exist. This is the only success path that shows
        // anything.
        worker.showTomorrowNotification(notificationMessage, icon)
    }
}
