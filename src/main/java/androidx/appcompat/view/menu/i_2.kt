package androidx.appcompat.view.menu

import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.search.FeatureCollection
import com.cydezo.pogodnik.api.search.SearchApiService
import com.cydezo.pogodnik.api.timezone.TimeZoneApiService
import com.cydezo.pogodnik.api.timezone.TimeZoneResponse
import network.WeatherApiProvider

/**
 * Three small app classes under one name: the place search (i_2(SearchApiService)), the time zone
 * of a place (i_2(TimeZoneApiService)) and, for i_2(9), n: the Meteoalarm CAP feed URL per
 * lower-case country code, on the host of the alerts_feed_base_url setting.
 */
class i_2 private constructor(
    private val searchApi: SearchApiService?,
    private val timeZoneApi: TimeZoneApiService?,
    @JvmField val n: HashMap<String, String>?,
) {
    constructor(searchApi: SearchApiService) : this(searchApi, null, null)

    constructor(timeZoneApi: TimeZoneApiService) : this(null, timeZoneApi, null)

    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int) : this(null, null, alertFeeds())

    /** Places whose name starts with query, named in language. */
    suspend fun searchByQuery(query: String, language: String): FeatureCollection =
        searchApi!!.searchLocations(query, WeatherApiProvider.setting(R.string.search_api_key), 10, true, true, false, language)

    /** The places at the point, nearest first. */
    suspend fun searchByLocation(latitude: Double, longitude: Double): FeatureCollection =
        searchApi!!.searchLocationsByCoordinates(longitude, latitude, WeatherApiProvider.setting(R.string.search_api_key))

    /** q is "lat,lon" or a place name. */
    suspend fun getTimeZone(q: String): TimeZoneResponse =
        timeZoneApi!!.getTimeZone(WeatherApiProvider.setting(R.string.weather_api_key), q, "json")

    private companion object {
        val countries = mapOf(
            "at" to "austria", "be" to "belgium", "ba" to "bosnia-herzegovina", "bg" to "bulgaria",
            "hr" to "croatia", "cy" to "cyprus", "cz" to "czechia", "dk" to "denmark", "ee" to "estonia",
            "fi" to "finland", "fr" to "france", "de" to "germany", "gr" to "greece", "hu" to "hungary",
            "is" to "iceland", "ie" to "ireland", "il" to "israel", "it" to "italy", "lv" to "latvia",
            "lt" to "lithuania", "lu" to "luxembourg", "mt" to "malta", "md" to "moldova",
            "me" to "montenegro", "nl" to "netherlands", "mk" to "north-macedonia",
            "no" to "norway", "pl" to "poland", "pt" to "portugal", "ro" to "romania", "rs" to "serbia",
            "sk" to "slovakia", "si" to "slovenia", "es" to "spain", "se" to "sweden",
            "ch" to "switzerland", "ua" to "ukraine", "gb" to "united-kingdom", "uk" to "united-kingdom",
        )

        fun alertFeeds(): HashMap<String, String> {
            val base = WeatherApiProvider.setting(R.string.alerts_feed_base_url)
            return countries.mapValuesTo(HashMap()) { "${base}${it.value}" }
        }
    }
}
