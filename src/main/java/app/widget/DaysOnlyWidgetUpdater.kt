/*
 * Builds the RemoteViews for one DaysOnly app widget from an already fetched WeatherResponse and
 * pushes them through AppWidgetManager. Colors and city fields saved for the widget id are read
 * from AppPrefs first and then applied to the header. Up to seven daily forecasts are each turned
 * into a horizontal item with a date, a temperature and an icon chosen from that day's first
 * hourly entry. The whole background gets a tap broadcast to DaysOnlyWidget that carries the saved
 * city fields. Each call rebuilds the layout from scratch and replaces whatever the widget showed
 * before.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.widgets.DaysOnlyWidget
import app.util.Prefs as AppPrefs
import app.util.TimeFormatUtils
import icons.WeatherIconPair
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class DaysOnlyWidgetUpdater(
    private val appWidgetId: Int,
    private val manager: AppWidgetManager,
    private val context: Context,
    private val response: WeatherResponse
) {

    /**
     * The last step, updateAppWidget, applies the layout. Any exception thrown earlier, from the
     * null assertion, the hourly index or the integer parsing, leaves the widget showing its
     * previous views.
     */
    suspend fun update() {
        val views = RemoteViews(context.packageName, R.layout.days_only_widget)

        // The destructuring binds by component position, taking the 2nd to 6th and the 12th
        // components. Reordering the fields of the saved data type would silently shift these
        // values.
        val savedData = AppPrefs.loadWidgetData(context, "DaysOnly", appWidgetId)
        val (_, backgroundColor, textColor, city, region, center, _,
            _, _, _, _, countryCode) = savedData


        // When the saved region equals "ABC", the city label is blanked. Otherwise it shows the
        // saved city name.
        if (region == "ABC") {
            views.setTextViewText(R.id.cityTv, "")
        } else {
            views.setTextViewText(R.id.cityTv, city)
        }

        views.setInt(R.id.cityTv, "setTextColor", textColor)
        views.setInt(R.id.widgetProgressBar, "setTextColor", textColor)
        views.setInt(R.id.widgetProgressBar, "setBackgroundColor", backgroundColor)

        views.setInt(
            R.id.backgroundLL,
            "setBackgroundColor",
            backgroundColor
        ) // Apply to LinearLayout background

        // addView below only appends items, so the container is cleared first. Without this,
        // repeated updates would stack forecasts from earlier calls.
        views.removeAllViews(R.id.weatherContainer)
        // The progress bar is hidden unconditionally here because data is already in hand when
        // this method runs.
        views.setViewVisibility(R.id.widgetProgressBar, View.GONE)

        val weatherData = response.data

        // The non-null assertion throws when the response carries no daily list, so update stops
        // before anything is pushed.
        val weathers = weatherData.weather!!



        // Inflate each forecast item
        weathers.take(7).forEach { forecast ->
            val forecastItemView = RemoteViews(context.packageName, R.layout.weather_item_horizontal)

            // A date that no known pattern parses shows the literal "Invalid date" instead of day
            // and month in dd.MM form.
            val parsedDate = TimeFormatUtils.parseDateWithPatterns(forecast.date)
            val formattedDate = if (parsedDate != null) {
                SimpleDateFormat("dd.MM", Locale.getDefault()).format(parsedDate)
            } else "Invalid date"

            forecastItemView.setTextViewText(R.id.timeTv, formattedDate)


            // A "-0" from the API is shown as "0°". For example, "-0" becomes "0°" and "5" becomes
            // "5°". If the unit is neither Celsius nor Fahrenheit, tempTv keeps whatever text the
            // item layout defines.
            if (AppPrefs.getTemperatureUnit() == "Celsius") {
                forecastItemView.setTextViewText(R.id.tempTv, if (forecast.avgtempC != "-0") "${forecast.avgtempC}°" else "0°")
            } else if (AppPrefs.getTemperatureUnit() == "Fahrenheit") {
                forecastItemView.setTextViewText(R.id.tempTv, if (forecast.avgtempF != "-0") "${forecast.avgtempF}°" else "0°")
            }

            forecastItemView.setTextColor(R.id.timeTv, textColor)  // Set text color
            forecastItemView.setTextColor(R.id.tempTv, textColor)


            // Maps an integer weather code to a day and night drawable pair. The map is rebuilt
            // for every forecast item, and several codes share one pair.
            val weatherIconMap = HashMap<Int, WeatherIconPair>()

            weatherIconMap[113] = WeatherIconPair(R.drawable.d000, R.drawable.n000)
            weatherIconMap[100] = WeatherIconPair(R.drawable.d100, R.drawable.n100)
            weatherIconMap[116] = WeatherIconPair(R.drawable.d200, R.drawable.n200)
            weatherIconMap[210] = WeatherIconPair(R.drawable.d210, R.drawable.n210)
            weatherIconMap[211] = WeatherIconPair(R.drawable.d211, R.drawable.n211)
            weatherIconMap[212] = WeatherIconPair(R.drawable.d212, R.drawable.n212)
            weatherIconMap[220] = WeatherIconPair(R.drawable.d220, R.drawable.n220)
            weatherIconMap[221] = WeatherIconPair(R.drawable.d221, R.drawable.n221)
            weatherIconMap[222] = WeatherIconPair(R.drawable.d222, R.drawable.n222)
            weatherIconMap[240] = WeatherIconPair(R.drawable.d240, R.drawable.n240)
            weatherIconMap[119] = WeatherIconPair(R.drawable.d300, R.drawable.n300)
            weatherIconMap[263] = WeatherIconPair(R.drawable.d310, R.drawable.n310)
            weatherIconMap[266] = WeatherIconPair(R.drawable.d310, R.drawable.n310)
            weatherIconMap[311] = WeatherIconPair(R.drawable.d311, R.drawable.n311)
            weatherIconMap[312] = WeatherIconPair(R.drawable.d312, R.drawable.n312)

            weatherIconMap[320] = WeatherIconPair(R.drawable.d320, R.drawable.n320)
            weatherIconMap[321] = WeatherIconPair(R.drawable.d321, R.drawable.n321)
            weatherIconMap[322] = WeatherIconPair(R.drawable.d322, R.drawable.n322)
            weatherIconMap[340] = WeatherIconPair(R.drawable.d340, R.drawable.n340)
            weatherIconMap[122] = WeatherIconPair(R.drawable.d400, R.drawable.n400)
            weatherIconMap[293] = WeatherIconPair(R.drawable.d410, R.drawable.n410)
            weatherIconMap[296] = WeatherIconPair(R.drawable.d410, R.drawable.n410)
            weatherIconMap[353] = WeatherIconPair(R.drawable.d410, R.drawable.n410)
            weatherIconMap[317] = WeatherIconPair(R.drawable.d411, R.drawable.n411)

            weatherIconMap[311] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            weatherIconMap[362] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            weatherIconMap[350] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            weatherIconMap[182] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            weatherIconMap[374] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            weatherIconMap[185] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            weatherIconMap[281] = WeatherIconPair(R.drawable.d411, R.drawable.n411)
            weatherIconMap[368] = WeatherIconPair(R.drawable.d412, R.drawable.n412)
            weatherIconMap[326] = WeatherIconPair(R.drawable.d412, R.drawable.n412)
            weatherIconMap[392] = WeatherIconPair(R.drawable.d412, R.drawable.n412)
            weatherIconMap[323] = WeatherIconPair(R.drawable.d412, R.drawable.n412)
            weatherIconMap[179] = WeatherIconPair(R.drawable.d412, R.drawable.n412)
            weatherIconMap[176] = WeatherIconPair(R.drawable.d420, R.drawable.n420)
            weatherIconMap[299] = WeatherIconPair(R.drawable.d420, R.drawable.n420)
            weatherIconMap[302] = WeatherIconPair(R.drawable.d420, R.drawable.n420)
            weatherIconMap[356] = WeatherIconPair(R.drawable.d420, R.drawable.n420)

            weatherIconMap[320] = WeatherIconPair(R.drawable.d421, R.drawable.n421)
            weatherIconMap[365] = WeatherIconPair(R.drawable.d421, R.drawable.n421)
            weatherIconMap[329] = WeatherIconPair(R.drawable.d422, R.drawable.n422)
            weatherIconMap[332] = WeatherIconPair(R.drawable.d422, R.drawable.n422)
            weatherIconMap[377] = WeatherIconPair(R.drawable.d422, R.drawable.n422)
            weatherIconMap[359] = WeatherIconPair(R.drawable.d430, R.drawable.n430)
            weatherIconMap[305] = WeatherIconPair(R.drawable.d430, R.drawable.n430)
            weatherIconMap[308] = WeatherIconPair(R.drawable.d430, R.drawable.n430)
            weatherIconMap[314] = WeatherIconPair(R.drawable.d431, R.drawable.n431)
            weatherIconMap[284] = WeatherIconPair(R.drawable.d431, R.drawable.n431)
            weatherIconMap[395] = WeatherIconPair(R.drawable.d432, R.drawable.n432)
            weatherIconMap[371] = WeatherIconPair(R.drawable.d432, R.drawable.n432)
            weatherIconMap[335] = WeatherIconPair(R.drawable.d432, R.drawable.n432)
            weatherIconMap[338] = WeatherIconPair(R.drawable.d432, R.drawable.n432)
            weatherIconMap[230] = WeatherIconPair(R.drawable.d432, R.drawable.n432)
            weatherIconMap[227] = WeatherIconPair(R.drawable.d432, R.drawable.n432)
            weatherIconMap[386] = WeatherIconPair(R.drawable.d440, R.drawable.n440)
            weatherIconMap[389] = WeatherIconPair(R.drawable.d440, R.drawable.n440)
            weatherIconMap[200] = WeatherIconPair(R.drawable.d440, R.drawable.n440)
            weatherIconMap[500] = WeatherIconPair(R.drawable.d500, R.drawable.n500)
            weatherIconMap[143] = WeatherIconPair(R.drawable.d600, R.drawable.n600)
            weatherIconMap[260] = WeatherIconPair(R.drawable.d600, R.drawable.n600)
            weatherIconMap[248] = WeatherIconPair(R.drawable.d600, R.drawable.n600)

            // Key 0 maps both day and night to ic_next_day.
            weatherIconMap[0] = WeatherIconPair(
                R.drawable.ic_next_day, R.drawable.ic_next_day
            )

            // Only the first hourly entry of the day decides the icon. An empty hourly list throws
            // IndexOutOfBoundsException, and a non-numeric code or cloud cover throws
            // NumberFormatException.
            val weatherCode =
                Integer.parseInt(forecast.hourly[0].weatherCode)
            val cloudCover = Integer.parseInt(forecast.hourly[0].cloudcover)

            // Only code 113 is adjusted, and the thresholds are tested from highest to lowest.
            // Cloud cover 25 gives 122, 15 gives 119, 5 gives 116, and 2 or less keeps 113. Every
            // other code passes through unchanged.
            val iconCode = when {
                cloudCover > 20 && weatherCode == 113 -> 122
                cloudCover > 10 && weatherCode == 113 -> 119
                cloudCover > 2 && weatherCode == 113 -> 116
                else -> weatherCode
            }

            // Day icons are always used
            val isDay = "yes"
            // A code missing from the map falls back to d000 rather than leaving the image empty.
            val weatherIcon = weatherIconMap[iconCode]
            val iconResId = if (isDay == "yes") {
                weatherIcon?.dayIcon ?: R.drawable.d000
            } else {
                weatherIcon?.nightIcon ?: R.drawable.n000
            }

            forecastItemView.setImageViewResource(R.id.weatherIv, iconResId)
            views.addView(R.id.weatherContainer, forecastItemView)
        }

        // The tap broadcast carries the saved city fields back to the widget.
        val intent = Intent(context, DaysOnlyWidget::class.java).apply {
            // The receiver is matched by this action string. The extras are the same saved fields
            // that were destructured above, plus the widget id.
            action = "SAVE_CITY_DAYS_ONLY"
            putExtra("CITY_NAME", city)
            putExtra("REGION_NAME", region)
            putExtra("CENTER", center)
            putExtra("COUNTRY_CODE", countryCode)
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)

        }
        // Using appWidgetId as the request code keeps a separate PendingIntent for each widget.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one on later updates instead of
        // keeping stale city data.
        val pendingIntent = PendingIntent.getBroadcast(
            context, appWidgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.backgroundLL, pendingIntent)

        // This replaces the widget's entire layout with the views built above, including the
        // rebuilt forecast list and the click handler.
        manager.updateAppWidget(appWidgetId, views)

        }

}
