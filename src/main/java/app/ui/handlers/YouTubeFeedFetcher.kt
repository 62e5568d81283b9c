/*
 * Downloads the channel's Atom feed and pull-parses each entry into a YouTubeVideo; fetch passes
 * only the first of them to YouTubeListUpdate on the main thread. Parsing is one pass over events
 * driven by two flags. inEntry marks tags inside an entry, and inGroup marks the media:group
 * inside it, whose title must not overwrite the entry's own title. Fields build up in local
 * variables and become one video at the entry's closing tag. Any exception, from the network or
 * the XML, is logged and turns into an empty list.
 */
package app.ui.handlers

import android.util.Log
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.api.data.YouTubeVideo
import java.net.URL
import java.net.HttpURLConnection
import com.cydezo.pogodnik.R
import network.WeatherApiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class YouTubeFeedFetcher(private val activity: MainActivity) {

    suspend fun fetch() {
        // A failed download gives an empty list, which is passed on as empty.
        val videos = loadVideos().take(1)
        withContext(Dispatchers.Main) {
            YouTubeListUpdate(videos, activity, null).invokeSuspend(Unit)
        }
    }

    companion object {
        /** The channel's entries, in feed order; the feed URL is the video_feed_url setting. */
        fun loadVideos(): List<YouTubeVideo> = try {
            val factory = XmlPullParserFactory.newInstance()
            // Needed so that parser.namespace reports the media RSS namespace checked for group,
            // thumbnail and description.
            factory.isNamespaceAware = true
            val parser = factory.newPullParser()

            val url =
                URL(WeatherApiProvider.setting(R.string.video_feed_url))
            val connection = url.openConnection() as HttpURLConnection
            connection.setRequestProperty("User-Agent", "Mozilla/5.0")

            // A null encoding lets the parser detect the encoding from the stream.
            parser.setInput(connection.inputStream, null)

            val result = mutableListOf<YouTubeVideo>()

            var inEntry = false
            var inGroup = false
            var videoId = ""
            var title = ""
            var published = ""
            var link = ""
            var thumbnailUrl = ""
            var description = ""

            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> {
                        when (parser.name) {
                            "entry" -> {
                                // Clearing every field means an entry that lacks an element gets
                                // an empty string instead of the previous entry's value.
                                inEntry = true
                                videoId = ""
                                title = ""
                                published = ""
                                link = ""
                                thumbnailUrl = ""
                                description = ""
                                inGroup = false // сбрасываем при входе в entry
                            }

                            "group" -> {
                                if (parser.namespace == "http://search.yahoo.com/mrss/") {
                                    inGroup = true
                                }
                            }
                        }

                        // Checked after the first when, so an entry start tag also reaches this
                        // point but matches nothing here.
                        if (inEntry) {
                            when (parser.name) {
                                "videoId" -> videoId = parser.nextText()

                                // Title — только если НЕ в <group>, т.е. по сути берем <title> из entry, а не из media:group
                                "title" -> {
                                    if (!inGroup) {
                                        // nextText leaves the parser on the title's end tag, which
                                        // the END_TAG branch ignores because it is neither entry
                                        // nor group.
                                        title = parser.nextText()
                                    }
                                }

                                "published" -> published = parser.nextText()

                                "link" -> {
                                    val href = parser.getAttributeValue(null, "href")
                                    // When an entry has several link tags, the last non-empty href
                                    // wins.
                                    if (!href.isNullOrEmpty()) link = href
                                }

                                "thumbnail" -> {
                                    if (parser.namespace == "http://search.yahoo.com/mrss/") {
                                        // A missing url attribute yields an empty string; with
                                        // several thumbnails the last one wins.
                                        thumbnailUrl = parser.getAttributeValue(null, "url") ?: ""
                                    }
                                }

                                "description" -> {
                                    if (parser.namespace == "http://search.yahoo.com/mrss/") {
                                        description = parser.nextText()
                                    }
                                }
                            }
                        }
                    }

                    XmlPullParser.END_TAG -> {
                        // Only a closing entry that follows an opening one adds a video, so videos
                        // keep document order.
                        if (parser.name == "entry" && inEntry) {
                            result.add(
                                YouTubeVideo(
                                    videoId = videoId,
                                    title = title,
                                    published = published,
                                    link = link,
                                    thumbnailUrl = thumbnailUrl,
                                    description = description
                                )
                            )
                            inEntry = false
                        }
                        if (parser.name == "group" && parser.namespace == "http://search.yahoo.com/mrss/") {
                            // Leaving media:group lets a later title at entry level be read again.
                            inGroup = false
                        }
                    }
                }
                event = parser.next()
            }

            result
        } catch (e: Exception) {
            Log.d("YOUTUBEPARSER", e.toString())
            emptyList()
        }
    }
}
