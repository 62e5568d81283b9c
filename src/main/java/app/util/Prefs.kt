/*
 * A process-wide store for app settings, saved place lists, notification choices and widget data,
 * all kept in SharedPreferences. init must run before anything else, because every access to the
 * main "shared_prefs" file goes through the lateinit application context. Lists and places are
 * stored as JSON strings through JsonConverter. Widget configuration is kept apart, in one prefs
 * file per widget type with keys suffixed by the widget id, and cached weather responses have
 * their own files keyed by city. Most getters fall back to London defaults, and the
 * tomorrow-notification getters fall back to the last saved location.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.format.DateFormat
import android.util.Log
import androidx.core.content.edit
import com.cydezo.pogodnik.City
import com.cydezo.pogodnik.api.data.Alert as AlertsResponseItem
import com.cydezo.pogodnik.api.data.Data
import com.cydezo.pogodnik.api.data.DeletedAlertWithLocation
import com.cydezo.pogodnik.api.data.News as NewsItem
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.api.data.WidgetData
import com.cydezo.pogodnik.api.data.WidgetLocation
import com.google.android.gms.location.LocationServices
import com.google.gson.reflect.TypeToken
import serialization.JsonConverter
import utils.GeoUtils
import weather.WeatherDescriptions
import weather.normalizeLanguage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Prefs {

    /**
     * Calling getPrefs, is24HourTime or any setter before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Shared converter for the main prefs; the widget and weather-cache methods create their own
     * JsonConverter each time.
     */
    @JvmField
    val json = JsonConverter()

    @JvmStatic
    fun init(context: Context) {
        // Keeping the application context, not the caller's, stops this long-lived object from
        // holding an Activity.
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getPrefs(): SharedPreferences {
        return context.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun saveMyLocations(suggestions: List<Suggestion>) {
        // The whole list is written as one JSON string under "my_loc" and replaces the previous
        // list.
        val locations = json.toJson(suggestions)

        // The androidx edit extension applies by default, so readers see the new value in memory
        // at once while the disk write finishes later.
        getPrefs().edit {
            putString("my_loc", locations)
        }
    }

    // Moves the location to the end of the saved list
    @JvmStatic
    fun removeMyLocation(loc: Suggestion) {
        val current = loadMyLocations().toMutableList()
        // Every entry equal to loc is dropped and one copy is appended, so [A, B, A] with loc A
        // becomes [B, A]; a loc not yet stored is simply added at the end.
        val filtered = current.filter { it != loc }
        saveMyLocations((filtered + loc).toList())
    }

    @JvmStatic
    fun saveHistoryLocations(list: List<Suggestion>) {
        val locations = json.toJson(list)

        getPrefs().edit {
            putString("history_loc", locations)
        }
    }

    // Moves the location to the end of the history list
    @JvmStatic
    fun removeHistoryLocation(loc: Suggestion) {
        // The same dedupe-and-append as removeMyLocation, on the "history_loc" list.
        val current = loadHistoryLocations().toMutableList()
        val filtered = current.filter { it != loc }
        saveHistoryLocations((filtered + loc).toList())
    }

    @JvmStatic
    fun saveLastLocation(loc: Suggestion) {
        // Only the single most recent place is kept; each save overwrites the last one.
        val locations = json.toJson(loc)

        getPrefs().edit {
            putString("last_loc", locations)
        }
    }

    @JvmStatic
    fun loadMyLocations(): List<Suggestion> {
        // A missing key means nothing has been saved yet, and an empty list is returned without
        // calling the parser.
        val jsonString = getPrefs().getString("my_loc", null) ?: return emptyList()
        // The anonymous TypeToken subclass keeps the generic element type, so the parser builds
        // Suggestion elements instead of untyped maps.
        val type = object : TypeToken<List<Suggestion>>() {}.type
        val suggestions = json.fromJson(jsonString, type) as List<Suggestion>
        // toList hands callers a fresh list instead of the parsed one.
        return suggestions.toList()
    }

    @JvmStatic
    fun loadHistoryLocations(): List<Suggestion> {
        val jsonString = getPrefs().getString("history_loc", null) ?: return emptyList()
        val type = object : TypeToken<List<Suggestion>>() {}.type
        val suggestions = json.fromJson(jsonString, type) as List<Suggestion>
        return suggestions.toList()
    }

    /**
     * With nothing saved, this falls back to a London entry whose center is "London", the value
     * callers test for "no location saved". The widget default, by contrast, carries real
     * coordinates.
     */
    @JvmStatic
    fun loadLastLocation(): Suggestion {
        val jsonString = getPrefs().getString("last_loc", null)
        return if (jsonString != null) {
            json.parseAs(Suggestion::class.java, jsonString) as Suggestion
        } else {
            Suggestion(
                city = "London",
                region = "United Kingdom",
                tempC = "0",
                tempF = "0",
                weatherCode = "0",
                center = "London",
                cloudCower = 0,
                isDayTime = "yes",
                countryCode = "gb"
            )
        }
    }

    @JvmStatic
    fun getPressureUnit(): String? {
        // Each unit getter returns the stored string or its named default; the return type stays
        // nullable because SharedPreferences.getString is declared nullable.
        return getPrefs().getString("pressure_unit", "Millibars")
    }

    @JvmStatic
    fun getSpeedUnit(): String? {
        return getPrefs().getString("speed_unit", "Kilometers")
    }

    @JvmStatic
    fun is24HourTime(): Boolean {
        // Until a value is stored, the device's 12/24-hour system setting decides.
        return getPrefs().getBoolean("time_format", DateFormat.is24HourFormat(context))
    }

    @JvmStatic
    fun getTemperatureUnit(): String? {
        return getPrefs().getString("temperature_unit", "Celsius")
    }

    @JvmStatic
    fun getPrecipitationUnit(): String? {
        return getPrefs().getString("precipitation_unit", "mm")
    }

    @JvmStatic
    fun getLanguage(): String {
        // Above API 23 the stored or default language code goes through normalizeLanguage; on API
        // 23 and below the raw code is returned unchanged.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getPrefs().getString(
                "language",
                Locale.getDefault().language
            ).toString().normalizeLanguage()
        } else {
            getPrefs().getString(
                "language",
                Locale.getDefault().language
            ).toString()
        }
    }

    @JvmStatic
    fun getLocale(): Locale = WeatherDescriptions.toLocale(getLanguage())

    // Property forms where callers read and write a setting as one name.
    var startTime: Long
        get() = getPrefs().getLong("last_open_time", 0L)
        set(value) = saveLastOpenTime(value)

    var tomorrowNotificationCity: String?
        get() = getTomorrowLocation()
        set(value) = saveTomorrowLocation(value ?: "")

    var tomorrowNotificationCenter: String?
        get() = getTomorrowCoordinates()
        set(value) = saveTomorrowCoordinates(value ?: "")

    var tomorrowNotificationRegion: String?
        get() = getPrefs().getString("tomorrow_notification_region", loadLastLocation().region)
        set(value) = saveTomorrowRegion(value ?: "")

    var tomorrowNotificationCountryCode: String?
        get() = getPrefs().getString("tomorrow_notification_country_code", loadLastLocation().countryCode)
        set(value) = saveTomorrowCountryCode(value ?: "")

    /** The place's local hour, as last read while online. */
    @JvmStatic
    fun setLocalHour(hour: Int) {
        // The hour is stored as given, with no range check.
        getPrefs().edit { putInt("local_hour", hour) }
    }

    @JvmStatic
    fun getAppTheme(): String? {
        return getPrefs().getString("app_theme", "System")
    }

    @JvmStatic
    fun getWeatherNotificationDate(): String {
        // With nothing stored, the default is today's date in the device time zone as yyyy-MM-dd,
        // so an unset value reads as today.
        return getPrefs().getString(
            "weather_notification_date",
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                Date()
            ).toString()
        ).toString()
    }

    @JvmStatic
    fun saveNotificationTime(time: Int) {
        getPrefs().edit { putInt("weather_notification_time", time) }
    }

    @JvmStatic
    fun isWeatherNotificationAllowed(): Boolean {
        // Notifications stay off until true has been stored.
        return getPrefs().getBoolean("weather_notification_allow", false)
    }

    @JvmStatic
    fun saveTomorrowCoordinates(location: String) {
        getPrefs().edit { putString("tomorrow_notification_coordinates", location) }
    }

    @JvmStatic
    fun saveTomorrowLocation(location: String) {
        getPrefs().edit { putString("tomorrow_notification_location", location) }
    }

    @JvmStatic
    fun saveTomorrowCountryCode(location: String) {
        getPrefs().edit { putString("tomorrow_notification_country_code", location) }
    }

    @JvmStatic
    fun saveTomorrowRegion(region: String) {
        getPrefs().edit { putString("tomorrow_notification_region", region) }
    }

    /** Stores every part of the place picked for the tomorrow notification. */
    @JvmStatic
    fun saveTomorrowLocationData(city: City) {
        // These are four separate edits, each applied on its own, so the four keys are not written
        // as one transaction.
        saveTomorrowCoordinates(city.center)
        saveTomorrowLocation(city.name)
        saveTomorrowRegion(city.region)
        saveTomorrowCountryCode(city.countryCode)
    }

    @JvmStatic
    fun getTomorrowCoordinates(): String? {
        // The fallback is the last location's center, which is "London" when no last location is
        // stored either.
        return getPrefs().getString(
            "tomorrow_notification_coordinates",
            loadLastLocation().center
        )
    }

    @JvmStatic
    fun getTomorrowLocation(): String? {
        // The fallback is the last location's city, which is "London" when nothing is stored.
        return getPrefs().getString(
            "tomorrow_notification_location",
            loadLastLocation().city
        )
    }

    @JvmStatic
    fun saveMainLocation(loc: Suggestion) {
        // "main_location" is separate from "last_loc"; saving one leaves the other unchanged.
        val location = json.toJson(loc)

        getPrefs().edit {
            putString("main_location", location)
        }
    }

    @JvmStatic
    fun saveLastOpenTime(time: Long) {
        getPrefs().edit {
            putLong("last_open_time", time)
        }
    }

    @JvmStatic
    fun resetFollowTomorrow() {
        // This method only ever sets the flag to false.
        getPrefs().edit { putBoolean("follow_ma_weather_tomorrow", false) }
    }

    @JvmStatic
    fun loadWidgetLocation(): WidgetLocation {
        val jsonString = getPrefs().getString("widget_loc", null)
        return if (jsonString != null) {
            json.parseAs(WidgetLocation::class.java, jsonString) as WidgetLocation
        } else {
            // Nothing is written back, so this default is rebuilt on every call until
            // saveWidgetLocation stores a place.
            WidgetLocation(
                city = "London",
                region = "United Kingdom",
                center = "51.51825509517433, -0.1315230285795903",
                countryCode = "gb"
            )
        }
    }

    @JvmStatic
    fun saveWidgetLocation(location: WidgetLocation) {
        val loc = json.toJson(location)

        getPrefs().edit {
            putString("widget_loc", loc)
        }
    }

    /**
     * This uses the same London fallback as loadLastLocation, with center "London".
     */
    @JvmStatic
    fun loadMainLocation(): Suggestion {
        val jsonString = getPrefs().getString("main_location", null)
        return if (jsonString != null) {
            json.parseAs(Suggestion::class.java, jsonString) as Suggestion
        } else {
            Suggestion(
                city = "London",
                region = "United Kingdom",
                tempC = "0",
                tempF = "0",
                weatherCode = "0",
                center = "London",
                cloudCower = 0,
                isDayTime = "yes",
                countryCode = "gb"
            )
        }
    }

    @JvmStatic
    suspend fun loadWidgetData(
        context: Context,
        widgetType: String,
        appWidgetId: Int
    ): WidgetData {
        // Each widget type has its own file, for example type "Small" reads "SmallWidgetPrefs".
        // Keys carry the widget id, for example "theme_7", so several instances of one type don't
        // overwrite each other.
        val sharedPreferences =
            context.getSharedPreferences("${widgetType}WidgetPrefs", Context.MODE_PRIVATE)
        val theme = sharedPreferences.getString("theme_$appWidgetId", "light") ?: "light"
        // 0xFF000000 is a Long literal because it exceeds Int.MAX_VALUE, and toInt keeps its low
        // 32 bits, giving the ARGB int -16777216; the background default 0xFFFFFFFF becomes -1 in
        // the same way.
        val textColor = sharedPreferences.getInt("textColor_$appWidgetId", 0xFF000000.toInt())
        val backgroundColor =
            sharedPreferences.getInt("backgroundColor_$appWidgetId", 0xFFFFFFFF.toInt())
        // Defaults for a widget that was never configured; the center defaults to "London" rather
        // than coordinates, and that value reaches the country lookup below.
        val query = sharedPreferences.getString("city_$appWidgetId", "London")
        val region = sharedPreferences.getString("region_$appWidgetId", "ABC")
        val center = sharedPreferences.getString("center_$appWidgetId", "London")

        // Both read 0 when this widget id has never been saved.
        val lastHour = sharedPreferences.getInt("lastHour_$appWidgetId", 0)
        val lastDay = sharedPreferences.getInt("lastDay_$appWidgetId", 0)
        val is24HourTime = sharedPreferences.getBoolean("is24Hour_$appWidgetId", true)
        // With no stored zone, the device's default time zone id is used.
        val timeZone = sharedPreferences.getString("timeZone_$appWidgetId", TimeZone.getDefault().id)
        val countryCode = sharedPreferences.getString("countryCode_$appWidgetId", null)


        val converter = JsonConverter()
        val weatherResponseJson =
            sharedPreferences.getString("weatherResponse_$appWidgetId", null)
        // With no cached JSON, a WeatherResponse is built whose Data holds four empty lists, so
        // callers always get a non-null response.
        val weatherResponse = weatherResponseJson?.let {
            converter.parseAs(WeatherResponse::class.java, it) as WeatherResponse?
        } ?: WeatherResponse(
            Data(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList()
            )
        )


        // Without a saved country code it is resolved from the stored center
        val country =
            if (countryCode.isNullOrEmpty()) {
                LocationServices.getFusedLocationProviderClient(context)
                // With no center stored for this id, this receives the default "London".
                GeoUtils.getCountryCode(center!!)
            } else {
                countryCode
            }

        // toString on a null String? gives the text "null", not an empty string; only the country
        // code falls back to "".
        return WidgetData(
            theme = theme,
            bgColor = backgroundColor,
            textColor = textColor,
            city = query.toString(),
            region = region.toString(),
            center = center.toString(),
            weatherResponse = weatherResponse,
            lastHour = lastHour,
            lastDay = lastDay,
            is24Hour = is24HourTime,
            timeZone = timeZone.toString(),
            countryCode = country ?: ""
        )
    }

    @JvmStatic
    fun saveWidgetConfig(
        context: Context,
        widgetType: String,
        appWidgetId: Int,
        theme: String,
        textColor: Int,
        backgroundColor: Int,
        city: String,
        region: String,
        center: String,
        weatherResponse: WeatherResponse,
        lastHour: Int,
        lastDay: Int,
        is24HourTime: Boolean,
        timeZone: String,
        countryCode: String
    ) {
        // This uses the same file name and key scheme as loadWidgetData, so a saved config is read
        // back under the same widget type and id.
        val sharedPreferences =
            context.getSharedPreferences("${widgetType}WidgetPrefs", Context.MODE_PRIVATE)
        sharedPreferences.edit {
            putString("theme_$appWidgetId", theme)
            putInt("textColor_$appWidgetId", textColor)
            putInt("backgroundColor_$appWidgetId", backgroundColor)
            putString("city_$appWidgetId", city)
            putString("region_$appWidgetId", region)
            putString("center_$appWidgetId", center)
            putInt("lastHour_$appWidgetId", lastHour)
            putInt("lastDay_$appWidgetId", lastDay)
            putBoolean("is24Hour_$appWidgetId", is24HourTime)
            putString("timeZone_$appWidgetId", timeZone)
            putString("countryCode_$appWidgetId", countryCode)
            // The response is serialized inside the same edit block, so it is applied together
            // with the other fields for this id.
            val weatherResponseJson = JsonConverter().toJson(weatherResponse)
            putString("weatherResponse_$appWidgetId", weatherResponseJson)

        }
    }

    @JvmStatic
    fun loadSavedAlerts(): List<AlertsResponseItem> {
        // With nothing saved this returns an empty list; otherwise the stored JSON is parsed as a
        // list of Alert.
        val jsonString = getPrefs().getString("meteoalarm_saved_alerts", null) ?: return emptyList()
        val type = object : TypeToken<List<AlertsResponseItem>>() {}.type
        return json.fromJson(jsonString, type) as List<AlertsResponseItem>
    }

    @JvmStatic
    fun loadRemovedAlerts(): List<DeletedAlertWithLocation> {
        val jsonString = getPrefs().getString("meteoalarm_removed_alerts", null) ?: return emptyList()

        // This token asks for a MutableList, unlike the List tokens used for saved alerts and
        // news.
        val type = object : TypeToken<MutableList<DeletedAlertWithLocation>>() {}.type

        return json.fromJson(jsonString, type) as MutableList<DeletedAlertWithLocation>
    }

    @JvmStatic
    fun loadNews(): List<NewsItem> {
        // A missing "news" key gives an empty list.
        val jsonString = getPrefs().getString("news", null) ?: return emptyList()

        val type = object : TypeToken<List<NewsItem>>() {}.type

        return json.fromJson(jsonString, type) as List<NewsItem>
    }


    @JvmStatic
    fun saveWidgetWeatherData(
        context: Context,
        response: WeatherResponse,
        city: String
    ) {
        // Responses are cached in "widget_data_widget" under the city name, together with the
        // write time in epoch milliseconds; loadWidgetResponse reads back only the JSON.
        val sharedPreferences =
            context.getSharedPreferences("widget_data_widget", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        val weatherResponseJson = JsonConverter().toJson(response)
        editor.putString("weather_data_widget_$city", weatherResponseJson)
        editor.putLong("last_update_time_widget_$city", System.currentTimeMillis())
        editor.apply()
    }

    @JvmStatic
    fun loadWidgetResponse(context: Context, city: String): WeatherResponse? {
        val sharedPreferences =
            context.getSharedPreferences("widget_data_widget", Context.MODE_PRIVATE)
        val jsonString = sharedPreferences.getString("weather_data_widget_$city", null)

        if (jsonString != null) {
            // Logs whether a cached response was found for the city.
            Log.d("FROMWIDGET", "yes")
            return JsonConverter().parseAs(WeatherResponse::class.java, jsonString) as WeatherResponse
        } else {
            Log.d("FROMWIDGET", "no")
            return null
        }
    }


    @JvmStatic
    fun saveWeatherData(context: Context, weatherResponse: WeatherResponse, city: String) {
        // This uses the "widget_data" file, which is separate from "widget_data_widget";
        // saveWeatherData pairs with loadWidgetWeather, and saveWidgetWeatherData pairs with
        // loadWidgetResponse.
        val sharedPreferences = context.getSharedPreferences("widget_data", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        val weatherResponseJson = JsonConverter().toJson(weatherResponse)
        editor.putString("weather_data_$city", weatherResponseJson)
        // No method in this object reads the stored update time.
        editor.putLong("last_update_time_$city", System.currentTimeMillis())
        editor.apply()
    }

    @JvmStatic
    fun loadWidgetWeather(context: Context, city: String): WeatherResponse? {
        val sharedPreferences = context.getSharedPreferences("widget_data", Context.MODE_PRIVATE)
        val jsonString = sharedPreferences.getString("weather_data_$city", null)
        // An uncached city gives null, and the caller must handle it.
        return if (jsonString != null) {
            JsonConverter().parseAs(WeatherResponse::class.java, jsonString) as WeatherResponse
        } else {
            null
        }
    }

}
