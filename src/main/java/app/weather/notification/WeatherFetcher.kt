/*
 * Builds and posts the ongoing current-weather notification and a separate error notification, and
 * picks between fresh and cached data. fetchIfOnline checks connectivity first. Without a usable
 * network it falls back to startFetch, which works from the database repository. Otherwise it
 * requests weather for the chosen place and hands the result to weatherPushCoroutine, or shows the
 * error notification when the result is null. Both paths run in a new IO-dispatcher scope that
 * cancels itself when done, and all text resolves through the locale-wrapped context set in init.
 * Both notifications share weather_channel: the weather one uses id 1, and the error one cancels
 * id 1 before posting under id 99.
 */
package app.weather.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.Html
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.IconCompat

import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.db.WeatherDatabase
import com.cydezo.pogodnik.db.WeatherRepository

import serialization.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import locale.LocaleContext
import app.util.Prefs as AppPrefs
import network.WeatherApiProvider
import network.WeatherApiRepository

/**
 * Class dedicated to notification weather update
 */

class WeatherFetcher(context: Context) {

    /**
     * Execution context
     */

    var context: Context = context

    init {
        // Only the part before the first underscore is kept, so "pl_PL" gives "pl", and a value
        // with no underscore passes through unchanged.
        val appLocale = AppPrefs.getLocale().language.split("_").first()
        // Replacing the constructor context here makes every later string, layout and font lookup
        // in this class resolve in the app's chosen language.
        this.context = LocaleContext.wrap(context, appLocale)
    }

    /**
     * Show notification
     */

    internal fun showWeatherNotification(place: String, feelsLike: String, wind: String?, chance: String?, weatherDesc: String, weatherImage: Int, weatherSymbol: String) {

        /**
         * Notification manager
         */

        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        /**
         * Icon bitmap with the weather symbol
         */

        val width = (96 * context.resources.displayMetrics.density).toInt()
        // Both sides are 96 dp in pixels: at density 2.0 the bitmap is 192 by 192, and the text
        // size below becomes 192 × 0.72 = 138.24 px.
        val height = (96 * context.resources.displayMetrics.density).toInt()
        val textSize = width * 0.72f
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = Color.WHITE
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typeface.DEFAULT_BOLD
        textPaint.typeface = ResourcesCompat.getFont(context, R.font.roboto)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyph is centred vertically on the bitmap.
        canvas.drawText(weatherSymbol, width / 2f, height / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)

        /**
         * Notification channel
         */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val name = "Weather"
            val descriptionText =
                "Best weather forecasts and notifications in the podhale region."
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Importance, sound and vibration are fixed by whichever call creates weather_channel
            // first on a device; later calls with the same id only update the name and
            // description.
            val channel = NotificationChannel(
                "weather_channel",
                name,
                importance
            ).apply {
                description = descriptionText
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                // No sound and no vibration keep the repeated reposts of this ongoing notification
                // silent.
                setSound(null, null)
                enableVibration(false)
            }
            notificationManager.createNotificationChannel(channel)
        }

        /**
         * Remote views
         */

        val expandedLayout = RemoteViews(context.packageName, R.layout.item_notification)
        // The collapsed layout gets no title; the place name appears only in the expanded view.
        val collapsedLayout = RemoteViews(context.packageName, R.layout.item_small_notification)

        /**
         * Fill UI
         */

        expandedLayout.apply {
            setTextViewText(R.id.title, place)
            setTextViewText(R.id.feelsLike, feelsLike)
            // wind and chance are nullable and are set here without any fallback text.
            setTextViewText(R.id.wind, wind)
            setTextViewText(R.id.chance, chance)
            setTextViewText(R.id.weatherDesc, weatherDesc)
        }
        collapsedLayout.apply {
            setTextViewText(R.id.feelsLike, feelsLike)
            setTextViewText(R.id.wind, wind)
            setTextViewText(R.id.chance, chance)
            setTextViewText(R.id.weatherDesc, weatherDesc)
        }

        /**
         * Intent
         */

        val resultIntent = Intent(context, MainActivity::class.java).apply {
            // Together these flags make a tap open MainActivity in a fresh task, dropping any
            // activities already in it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // The request code is the current time truncated to Int, so each post normally gets its
        // own PendingIntent rather than updating the previous one.
        val resultPendingIntent: PendingIntent? = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            resultIntent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // From API 23 the small icon is the symbol bitmap drawn above; below that it is a drawable
        // picked from weatherImage.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationCompat.Builder(context, "weather_channel")
                .setSmallIcon(IconCompat.createWithBitmap(bitmap))
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(collapsedLayout)
                .setCustomBigContentView(expandedLayout)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
        }
        else {
            NotificationCompat.Builder(context, "weather_channel")
                .setSmallIcon(
                    run {
                        // Any code outside the rain and snow lists, unknown ones included, falls
                        // to the cloudy drawable; for example 200 maps to rain and 230 to snow.
                        when (weatherImage) {
                            113 -> R.drawable.notification_sun
                            176, 182, 185, 200, 263, 266, 281, 284, 293, 296, 299, 302, 305, 308, 311, 314, 353, 356, 359, 386, 389 -> R.drawable.notification_rain
                            179, 227, 230, 317, 320, 323, 326, 329, 332, 335, 338, 350, 362, 365, 368, 371, 374, 377, 392, 395 -> R.drawable.notification_snow
                            else -> R.drawable.notification_cloudy
                        }
                    }
                )
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(collapsedLayout)
                .setCustomBigContentView(expandedLayout)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
        }

        /**
         * General config
         */

        val notification = builder
            .setContentIntent(resultPendingIntent)
            .build()

        // FLAG_NO_CLEAR is added after build, on top of setOngoing, so clear-all does not remove
        // the notification.
        notification.flags = notification.flags or Notification.FLAG_NO_CLEAR

        // Cancelling first makes the notification post afresh under id 1 instead of updating the
        // existing entry in place.
        notificationManager.cancel(1)
        notificationManager.notify(1, notification)
    }

    /**
     * Shows notification on error
     */

    internal fun showErrorNotification() {
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        // This uses the same channel id as the weather notification but does not call
        // enableVibration, so the method that runs first decides vibration for both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val name = "Weather"
            val descriptionText =
                "Best weather forecasts and notifications in the podhale region."
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(
                "weather_channel",
                name,
                importance
            ).apply {
                description = descriptionText
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setSound(null, null)
            }
            notificationManager.createNotificationChannel(channel)
        }

        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // Request code 0 with UPDATE_CURRENT reuses one PendingIntent for every error
        // notification, and IMMUTABLE keeps its intent fixed.
        val pendingIntent: PendingIntent? = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Title and text come from string resources through the locale-wrapped context.
        val builder  = NotificationCompat.Builder(context, "weather_channel")
            .setSmallIcon(R.drawable.ic_info)
            .setContentTitle(context.getText(R.string.error_notification_title))
            .setContentText(context.getText(R.string.error_notification_desc))
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        val notification = builder.build()

        notification.flags = notification.flags or Notification.FLAG_NO_CLEAR

        /**
         * Remove the weather notification before showing the error
         */

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(1)
        // Id 99 is separate from the weather notification's id 1, which was cancelled just before,
        // so the error takes the weather entry's place instead of sitting beside it.
        notificationManager.notify(99, notification)
    }

    /**
     * Reads the latest cached response and keeps the forecast from the notification date on
     */

    internal suspend fun loadCachedWeather(repository: WeatherRepository): WeatherResponse? {
        // Only the newest stored response is read; when none is stored the method returns null
        // without reading the notification date.
        val entity = repository.getLatestWeatherResponse()
        return if (entity != null) {
            // The entity keeps the API response as raw JSON, which is parsed back into
            // WeatherResponse here.
            val response = JsonConverter().parseAs(
                WeatherResponse::class.java, entity.jsonResponse
            )
            val startDate = AppPrefs.getWeatherNotificationDate()
            // Days are kept when their date string is not less than the stored date. This orders
            // days correctly only when both strings use the same zero-padded, year-first format. A
            // response whose weather list is null throws here.
            filterForecastFrom(response!!, startDate)
        } else {
            null
        }
    }

    /**
     * Fetches from cache
     */

    fun startFetch() {
        // The database and repository are obtained on the calling thread; only the work inside
        // launch runs on the IO dispatcher.
        val db = WeatherDatabase.getDatabase(context)
        val repo = WeatherRepository(db.weatherDao())

        // The new scope is tied to no lifecycle; cancel() in finally ends it once the single job
        // finishes or fails.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The cached response is shown by the same builder as the fetched one.
                weatherPushCoroutine(repo)
            } catch (e: Exception) {
                // Failures on the cached path are only logged; no error notification is shown.
                Log.e("WeatherWorker", "Error: ${e.message}", e)
            } finally {
                cancel()
            }
        }
    }

    /**
     * Get weather symbol for bitmap
     * @param weatherCode Weather code from response
     * @return Symbol with special characters
     */

    internal fun getWeatherSymbol(weatherCode: Int): String {
        // This list matches the snow list used for the pre-API-23 drawable. Snow codes get one
        // symbol, and every other code, rain or not, gets the other.
        val unicode = when(weatherCode) {
            179, 227, 230, 317, 320, 323, 326, 329, 332, 335, 338, 350, 362, 365,
            368, 371, 374, 377, 392, 395 -> "&#10052;"
            else -> "&#x1F4A7"
        }
        // Html.fromHtml turns the character reference into the actual character, which is drawn
        // onto the icon bitmap.
        return Html.fromHtml(unicode).toString()
    }

    /**
     * Filter forecast to keep only days from the given date on
     */

    private fun filterForecastFrom(response: WeatherResponse, startDate: String): WeatherResponse {

        /**
         * Filtered forecast data
         */

        val filteredForecast = response.data.weather!!.filter {

            /**
             * Date comparison
             */

            it.date >= startDate
        }

        /**
         * Return
         */

        return response.copy(
            data = response.data.copy(
                weather = filteredForecast
            )
        )
    }

    /**
     * Fetch fresh weather data if online, otherwise fall back to cached data
     */

    fun fetchIfOnline() {

        /**
         * Connectivity manager
         */

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        /**
         * Android version
         */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            /**
             * Fetch connectivity
             */

            val network = cm.activeNetwork
            // With no active network, the cached response is shown and no request is attempted.
            if (network == null) {
                startFetch()
                return
            }
            val capabilities = cm.getNetworkCapabilities(network)
            // A network with neither a Wi-Fi nor a cellular transport, such as Ethernet, is
            // treated as offline too.
            if (capabilities == null ||
                (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            ) {
                startFetch()
                return
            }
        }
        else {

            /**
             * Fetch connectivity
             */

            val info = cm.activeNetworkInfo
            // Before API 23 NetworkInfo is checked instead; a network that is present but not
            // connected also falls back to the cache.
            if (info == null || !info.isConnected) {
                startFetch()
                return
            }
        }

        /**
         * Create a CoroutineScope for fetching fresh weather data.
         */

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The request is made once, without FetchRetryJob, so a single failure goes
                // straight to the catch block or the null branch.
                val repository = WeatherApiRepository(WeatherApiProvider.api)
                // The place of the current-weather notification: the main location, or the last
                // one while no main location is set (as the notifications list shows it).
                val location = if (AppPrefs.loadMainLocation().center == "London") AppPrefs.loadLastLocation() else AppPrefs.loadMainLocation()
                val weatherData = repository.getWeather(
                    location.center, 1
                )

                /**
                 * Process the fetched weather data and display the notification.
                 */

                if (weatherData != null) {
                    weatherPushCoroutine(WeatherRepository(WeatherDatabase.getDatabase(context).weatherDao()), weatherData)
                } else {
                    // A null response shows the error notification, while an exception is only
                    // logged below, so the two failures look different to the user.
                    showErrorNotification()
                }
            } catch (e: Exception) {
                Log.e("fetchIfOnline", "Exception occurred while fetching weather data", e)
            } finally {

                /**
                 * Cancel job
                 */

                cancel()
            }
        }
    }
}
