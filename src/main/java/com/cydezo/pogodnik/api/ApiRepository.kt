package com.cydezo.pogodnik.api

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import app.ui.handlers.YouTubeFeedFetcher
import app.util.MeteoAlertFetcher
import app.util.Prefs
import app.util.TimeLookup
import app.weather.notification.TomorrowNotifications
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Alert
import com.cydezo.pogodnik.api.data.MyLocData
import com.cydezo.pogodnik.api.data.News
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.YouTubeVideo
import com.google.gson.Gson
import java.net.URL
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine
import network.WeatherApiProvider
import network.WeatherApiRepository
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import utils.GeoUtils

/**
 * The main screen's second service facade: alerts, news, videos and the weather of a saved place.
 * The feeds' addresses are the settings in res/values/urls.xml.
 */
object ApiRepository {

    /**
     * Keeps the tomorrow notification on location's country, looking the code up from its center
     * when the place has none, and schedules it while tomorrow_notification_allow is on.
     */
    suspend fun subscribeToNotifications(location: Suggestion) {
        Prefs.saveTomorrowCountryCode(location.countryCode.ifEmpty { GeoUtils.getCountryCode(location.center) ?: "" })
        if (Prefs.getPrefs().getBoolean("tomorrow_notification_allow", true)) {
            TomorrowNotifications(WeatherApiProvider.context).scheduleDailyNotification()
        }
    }

    /** The alerts of the last location, which lies in the country countryCode. */
    suspend fun getMeteoalarmAlerts(countryCode: String): List<Alert> = withContext(Dispatchers.IO) {
        MeteoAlertFetcher.fetchAlerts(Prefs.loadLastLocation().copy(countryCode = countryCode))
    }

    /**
     * Reads the news feed (RSS 2.0 with dc:creator and content:encoded) and keeps it under
     * "news" for loadNews. preview is the item's enclosure or media image, else the first img of
     * its content. Any failure gives an empty list.
     */
    fun getNews(): List<News> {
        return try {
            val parser = XmlPullParserFactory.newInstance().apply { isNamespaceAware = true }.newPullParser()
            val connection = URL(WeatherApiProvider.setting(R.string.news_url)).openConnection()
            parser.setInput(connection.getInputStream(), null)
            val result = mutableListOf<News>()
            var item: MutableMap<String, String>? = null
            var categories = mutableListOf<String>()
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (parser.name == "item") {
                        item = mutableMapOf()
                        categories = mutableListOf()
                    } else if (item != null) {
                        when (parser.name) {
                            "enclosure", "content", "thumbnail" ->
                                parser.getAttributeValue(null, "url")?.let { item.putIfAbsent("preview", it) }
                            "category" -> categories.add(parser.nextText())
                            "encoded" -> item["contentHtml"] = parser.nextText()
                            "title", "link", "creator", "pubDate", "guid", "description" ->
                                item[parser.name] = parser.nextText()
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && parser.name == "item" && item != null) {
                    val html = item["contentHtml"] ?: ""
                    val preview = item["preview"]
                        ?: Regex("<img[^>]+src=\"([^\"]+)\"").find(html)?.groupValues?.get(1) ?: ""
                    result.add(
                        News(
                            item["title"] ?: "", item["link"] ?: "", item["creator"] ?: "",
                            item["pubDate"] ?: "", categories, item["guid"] ?: "",
                            item["description"] ?: "", preview, html
                        )
                    )
                    item = null
                }
                event = parser.next()
            }
            Prefs.getPrefs().edit { putString("news", Gson().toJson(result)) }
            result
        } catch (e: Exception) {
            Log.d("NEWSPARSER", e.toString())
            emptyList()
        }
    }

    /** The video channel's entries (YouTubeFeedFetcher reads the feed). */
    fun getYouTubeVideos(): List<YouTubeVideo> = YouTubeFeedFetcher.loadVideos()

    /**
     * The weather of city at the next full hour of its local time, for the saved-places list.
     * The context is not needed here; the settings come from WeatherApiProvider.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun getMyLocData(context: Context, city: String): MyLocData {
        val response = WeatherApiRepository(WeatherApiProvider.api).getWeather(city, 1)

        val localTime = suspendCoroutine { continuation -> TimeLookup.getTime(city) { continuation.resume(it) } }
        // "14:35" becomes 1435. Anything that does not parse gives 0.
        val currentHourInt = localTime.replace(":", "").toIntOrNull() ?: 0
        // 1435 / 100 = 14, plus 1 gives 15, times 100 gives 1500. When no hour is at or after it,
        // the last hourly entry is used.
        val nextHour = (currentHourInt / 100 + 1) * 100

        val today = response.data.weather?.firstOrNull()
        val hourList = today?.hourly ?: return MyLocData("N/A", "N/A", "113", 0, "yes")

        val mainHour = hourList.firstOrNull { it.time.toInt() >= nextHour } ?: hourList.lastOrNull()

        return mainHour?.let {
            MyLocData(
                it.tempC,
                it.tempF,
                it.weatherCode,
                it.cloudcover.toIntOrNull() ?: 0,
                it.isdaytime
            )
        } ?: MyLocData("N/A", "N/A", "113", 0, "yes")
    }
}
