/*
 * Produces the daily "tomorrow" forecast notification. scheduleDailyNotification enqueues
 * DailyWorker as one-time unique work at the next occurrence of the saved HHmm time.
 * showNotification and fetchWeather hand this instance to WeatherNotificationBuilder and
 * WeatherSyncJob. The other helpers read day index 1 of a WeatherResponse, giving alert levels and
 * temperatures in the chosen unit, and turn derived figures into message text and an icon.
 * showTomorrowNotification posts the result as id 2 on weather_channel, and showErrorNotification
 * posts id 99.
 */
package app.weather.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.util.Prefs as AppPrefs
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.db.WeatherRepository
import com.cydezo.pogodnik.notifications.receivers.DailyWorker
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The "tomorrow" notification: schedules DailyWorker at the chosen time (tomorrow_notification_time,
 * HHmm) and posts tomorrow's forecast for the chosen place (notification id 2).
 */
class TomorrowNotifications(val context: Context) {

    /** Builds and posts the notification (WeatherNotificationBuilder). */
    suspend fun showNotification() {
        WeatherNotificationBuilder(this).build()
    }

    /** Enqueues the unique work "DailyWorker" for the next occurrence of the chosen time. */
    fun scheduleDailyNotification() {
        // Default 800 stands for 08:00. The value splits by 100: 1930 gives hour 19, minute 30.
        val time = AppPrefs.getPrefs().getInt("tomorrow_notification_time", 800)
        val now = Calendar.getInstance()
        val next = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, time / 100)
            set(Calendar.MINUTE, time % 100)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // after(now) is false when the target equals or precedes now, so such a time rolls to
            // the next day; at 09:15 with 800 the target becomes 08:00 tomorrow.
            if (!after(now)) add(Calendar.DATE, 1)
        }
        val request = OneTimeWorkRequestBuilder<DailyWorker>()
            .setInitialDelay(next.timeInMillis - now.timeInMillis, TimeUnit.MILLISECONDS)
            .build()
        // REPLACE drops a pending DailyWorker, so rescheduling moves the single run instead of
        // adding a second one.
        WorkManager.getInstance(context).enqueueUniqueWork("DailyWorker", ExistingWorkPolicy.REPLACE, request)
        Log.d("WorkManager", "DailyWorker scheduled at $time")
    }

    suspend fun fetchWeather(repository: WeatherRepository): WeatherResponse? =
        WeatherSyncJob(this, repository).run()

    /** Weather codes with precipitation (rain, drizzle, sleet, snow, showers, thunder). */
    fun getWetWeatherCodes(): Collection<Int?> = listOf(
        176, 179, 182, 185, 200, 227, 230, 263, 266, 281, 284, 293, 296, 299, 302, 305, 308, 311, 314,
        317, 320, 323, 326, 329, 332, 335, 338, 350, 353, 356, 359, 362, 365, 368, 371, 374, 377, 386,
        389, 392, 395
    )

    /** Thunder, blizzard, heavy rain and heavy snow. */
    fun getSevereWeatherCodes(): Collection<Int?> = listOf(200, 230, 308, 335, 338, 359, 386, 389, 392, 395)

    /** Alert level 0..3 of tomorrow (day 1) for the given reading. */
    fun getMaxParsedValue(response: WeatherResponse, type: WeatherMeasureType): Int {
        // Index 1 is tomorrow; a null list or one with fewer than two days gives level 0 for every
        // type.
        val day = response.data.weather?.getOrNull(1) ?: return 0
        return when (type) {
            WeatherMeasureType.MaxTempAlertLevel -> {
                // Unparsable readings count as 0 degrees, and no hourly entries gives 0 for both
                // ends.
                val max = day.hourly.maxOfOrNull { it.tempC.toIntOrNull() ?: 0 } ?: 0
                val min = day.hourly.minOfOrNull { it.tempC.toIntOrNull() ?: 0 } ?: 0
                when {
                    // Either end can raise the level and the first matching row wins: max 31 with
                    // min -10 gives 2.
                    max >= 35 || min <= -25 -> 3
                    max >= 30 || min <= -20 -> 2
                    max >= 27 || min <= -15 -> 1
                    else -> 0
                }
            }
            WeatherMeasureType.MaxPressureMmAlertLevel -> {
                // hPa to mm of mercury; the level grows with the distance from 760 mm
                val deviation = day.hourly.maxOfOrNull { abs((it.pressure.toIntOrNull() ?: 1013) * 0.750062 - 760) } ?: 0.0
                when {
                    deviation >= 25 -> 3
                    deviation >= 18 -> 2
                    deviation >= 12 -> 1
                    else -> 0
                }
            }
            WeatherMeasureType.MaxUvAlertLevel -> {
                // Unparsable UV counts as 0; a peak of 9 gives level 2.
                val uv = day.hourly.maxOfOrNull { it.uvIndex.toIntOrNull() ?: 0 } ?: 0
                when {
                    uv >= 11 -> 3
                    uv >= 8 -> 2
                    uv >= 6 -> 1
                    else -> 0
                }
            }
        }
    }

    /**
     * Any unit other than "Celsius" selects the Fahrenheit fields.
     */
    private fun isCelsius() = AppPrefs.getTemperatureUnit() == "Celsius"

    /**
     * Unlike getMaxParsedValue, these getters throw: a null weather list gives
     * NullPointerException, fewer than two days IndexOutOfBoundsException.
     */
    fun getMaxTemp(response: WeatherResponse): String =
        response.data.weather!![1].let { if (isCelsius()) it.maxtempC else it.maxtempF }

    fun getMinTemp(response: WeatherResponse): String =
        response.data.weather!![1].let { if (isCelsius()) it.mintempC else it.mintempF }

    /**
     * maxOf and minOf throw NoSuchElementException when day 1 has no hourly entries; unparsable
     * feels-like values count as 0.
     */
    fun getMaxFeelsLike(response: WeatherResponse): String =
        response.data.weather!![1].hourly.maxOf { (if (isCelsius()) it.feelsLikeC else it.feelsLikeF).toIntOrNull() ?: 0 }.toString()

    fun getMinFeelsLike(response: WeatherResponse): String =
        response.data.weather!![1].hourly.minOf { (if (isCelsius()) it.feelsLikeC else it.feelsLikeF).toIntOrNull() ?: 0 }.toString()

    /** The notification text: temperatures, then precipitation, wind and warnings where they apply. */
    fun buildMessage(
        highestAlertLevel: Int,
        daytimeRainyCount: Int,
        maxPrecipMm: Double,
        precipitationString: String,
        maxTemperature: String,
        rainTip: String,
        todayMaxTempDiff: Int,
        maxFeelsLike: String,
        temperatureTip: String,
        maxWindSpeed: Int,
        maxWindGust: Int,
        windSpeed: String,
        windGustString: String,
        warningTip: String,
        isSevereWeatherToday: Boolean,
        minTemperatureString: String,
        minFeelsLikeString: String,
        todayMinTempDiff: Int
    ): String {
        // The temperature line is always first; the rest follow in fixed order and are joined with
        // newlines.
        val lines = mutableListOf(
            context.getString(R.string.tomorrow_message_temperature, maxTemperature, maxFeelsLike, minTemperatureString, minFeelsLikeString)
        )
        // A change of 5 degrees or more against today is named, with the warmest hour
        if (abs(todayMaxTempDiff) >= 5 || abs(todayMinTempDiff) >= 5) {
            // The larger magnitude wins, ties go to the max difference: max -6 with min 4 picks
            // -6, giving the warmer string with 6. A positive value picks the colder string.
            val diff = if (abs(todayMaxTempDiff) >= abs(todayMinTempDiff)) todayMaxTempDiff else todayMinTempDiff
            lines += context.getString(
                if (diff > 0) R.string.tomorrow_message_colder else R.string.tomorrow_message_warmer, abs(diff)
            ) + " " + temperatureTip
        }
        // Both are required: rainy hours with 0.0 mm add no precipitation line.
        if (daytimeRainyCount > 0 && maxPrecipMm > 0.0) {
            lines += context.getString(R.string.tomorrow_message_precipitation, precipitationString) + " " + rainTip
        }
        lines += context.getString(R.string.tomorrow_message_wind, windSpeed, windGustString)
        // The warning tip is added as its own line with no text around it.
        if (isSevereWeatherToday) lines += warningTip
        // Any level above 0 adds this line, while the alert icon needs level 2.
        if (highestAlertLevel > 0) lines += context.getString(R.string.tomorrow_message_alert)
        return lines.joinToString("\n")
    }

    /** The small icon: an alert, precipitation, strong wind or a fair day. */
    fun getNotificationIcon(
        highestAlertLevel: Int,
        daytimeRainyCount: Int,
        maxPrecipMm: Double,
        todayMaxTempDiff: Int,
        maxWindSpeed: Int,
        maxWindGust: Int,
        todayMinTempDiff: Int,
        maxTempLevel: Int,
        maxPressureLevel: Int,
        maxUvLevel: Int
    ): Int = when {
        // The order sets priority: level 2 beats rain, and rain beats wind. Level 1 with rain
        // gives the rain icon.
        highestAlertLevel >= 2 -> R.drawable.ic_info
        daytimeRainyCount > 0 && maxPrecipMm > 0.0 -> R.drawable.notification_rain
        // Either a gust of 15 or a speed of 10, in the units passed in, is enough.
        maxWindGust >= 15 || maxWindSpeed >= 10 -> R.drawable.notification_cloudy
        else -> R.drawable.notification_sun
    }

    private fun createChannel(manager: NotificationManager) {
        // Channels exist only from API 26; older versions post without one. Creating an existing
        // channel id again does not reset settings the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("weather_channel", "Weather", NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = "Best weather forecasts and notifications in the podhale region."
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                // The channel posts silently, with no sound or vibration.
                setSound(null, null)
                enableVibration(false)
            }
            manager.createNotificationChannel(channel)
        }
    }

    /** Posts id 2; a tap opens the app on the notification's place (action 11), the button opens the settings (22). */
    fun showTomorrowNotification(message: String, icon: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createChannel(manager)
        // Distinct request codes 11 and 22 keep the two PendingIntents apart. Extras do not count
        // in intent matching, so a shared code with FLAG_UPDATE_CURRENT would merge them under the
        // last extras.
        val open = PendingIntent.getActivity(
            context, 11,
            Intent(context, MainActivity::class.java).putExtra("action", 11)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val settings = PendingIntent.getActivity(
            context, 22,
            Intent(context, MainActivity::class.java).putExtra("action", 22)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // A null location leaves the place in the title empty.
        val title = context.getString(R.string.tomorrow_message_title, AppPrefs.getTomorrowLocation().orEmpty())
        val notification = NotificationCompat.Builder(context, "weather_channel")
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(open)
            .addAction(0, context.getString(R.string.settings), settings)
            .setAutoCancel(true)
            .build()
        // With the fixed id 2, each new post replaces the previous tomorrow notification instead
        // of stacking.
        manager.notify(2, notification)
    }

    /** Posts the error notification (id 99) when tomorrow's forecast could not be loaded. */
    fun showErrorNotification() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createChannel(manager)
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Request code 0 with no action extra, so a tap opens MainActivity without any action.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, "weather_channel")
            .setSmallIcon(R.drawable.ic_info)
            .setContentTitle(context.getText(R.string.error_notification_title))
            .setContentText(context.getText(R.string.error_notification_desc))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // Id 99 differs from 2, so an error does not replace a posted forecast.
        manager.notify(99, notification)
    }
}
