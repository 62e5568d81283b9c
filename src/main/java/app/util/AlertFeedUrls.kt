/*
 * Maps lower-case two-letter country codes to alert feed URLs. Each country's slug is appended to
 * the base URL read from the alerts_feed_base_url setting. byCountry reads that base again on
 * every call and returns a fresh mutable HashMap.
 */
package app.util

import com.cydezo.pogodnik.R
import network.WeatherApiProvider

/**
 * The Meteoalarm CAP feed URL per lower-case country code, on the host of the alerts_feed_base_url
 * setting.
 */
object AlertFeedUrls {
    /**
     * Both "gb" and "uk" map to the same slug, so either code yields the same URL.
     */
    private val countries = mapOf(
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

    /** Built anew on each call. */
    @JvmStatic
    fun byCountry(): HashMap<String, String> {
        val base = WeatherApiProvider.setting(R.string.alerts_feed_base_url)
        // The slug is appended with nothing in between, so for "at" a base B gives B followed
        // directly by "austria".
        return countries.mapValuesTo(HashMap()) { "${base}${it.value}" }
    }
}
