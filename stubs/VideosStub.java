// Stands in for the channel's YouTube-style video feed, GET videos.atom: an Atom feed whose entries
// carry yt:videoId, title, link (the watch page), published/updated and a media:group with
// media:title, media:content, media:thumbnail (served by MediaStub) and media:description. Videos
// come from the short list below, newest first, each published a fixed number of hours before the
// current hour. Video ids are 11 characters derived from the slug, as stable as the list.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Builds the Atom video feed from the fixed VIDEOS list. handle takes the current UTC hour and the
 * Host header, and feed writes the channel header and one entry per video through Xml. Each entry
 * is published hoursAgo before that hour. YouTube assigns its own video ids, but here each id
 * comes from a name-based UUID of the slug, so it stays the same across runs.
 */
final class VideosStub {
    private VideosStub() {
    }

    static final DateTimeFormatter ATOM_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx", Locale.ROOT);

    static final String CHANNEL_ID = "UCstubWeatherChannel00";

    record Video(String slug, int hoursAgo, String title, String description) {

        /** 11 URL-safe base64 characters from the slug's name-based UUID. */
        String id() {
            UUID uuid = UUID.nameUUIDFromBytes(slug.getBytes(StandardCharsets.UTF_8));
            byte[] bytes = new byte[8];
            for (int i = 0; i < 8; i++) bytes[i] = (byte) (uuid.getMostSignificantBits() >>> (56 - 8 * i));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes).substring(0, 11);
        }
    }

    static final List<Video> VIDEOS = List.of(
            new Video("weekly-forecast", 5, "Weather for the week: frost and sunshine",
                    "Clear skies and cold nights across the country; where it will be coldest and when the thaw comes."),
            new Video("wind-warning", 28, "Strong wind in Kyiv: what to expect",
                    "A yellow warning is in force; the forecaster explains the gusts and when they ease."),
            new Video("how-forecasts-are-made", 3 * 24 + 2, "How a forecast is made, from balloon to app",
                    "A day at the weather station: soundings, radar and the computer models behind every forecast."),
            new Video("thundersnow", 6 * 24 + 7, "Thundersnow explained",
                    "Why thunder sometimes comes with snow, and where in Europe it happens most."),
            new Video("autumn-review", 10 * 24 + 4, "Autumn in review: warm, dry and windy",
                    "The season's records and how it compares with the last thirty years."));

    static void handle(HttpExchange exchange) throws IOException {
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        StubServer.send(exchange, 200, "application/atom+xml; charset=utf-8",
                feed(ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS), host));
    }

    static String feed(ZonedDateTime hour, String host) {
        String channel = "https://www.youtube.com/channel/" + CHANNEL_ID;
        Xml xml = new Xml().open("feed",
                        "xmlns:yt", "http://www.youtube.com/xml/schemas/2015",
                        "xmlns:media", "http://search.yahoo.com/mrss/",
                        "xmlns", "http://www.w3.org/2005/Atom")
                .empty("link", "rel", "self", "href", host + "videos.atom")
                .text("id", "yt:channel:" + CHANNEL_ID)
                .text("yt:channelId", CHANNEL_ID)
                .text("title", "Weather channel")
                .empty("link", "rel", "alternate", "href", channel)
                .open("author").text("name", "Weather channel").text("uri", channel).close("author")
                .text("published", hour.minusYears(3).format(ATOM_TIME));
        for (Video v : VIDEOS) {
            String id = v.id();
            String published = hour.minusHours(v.hoursAgo()).format(ATOM_TIME);
            xml.open("entry")
                    .text("id", "yt:video:" + id)
                    .text("yt:videoId", id)
                    .text("yt:channelId", CHANNEL_ID)
                    .text("title", v.title())
                    .empty("link", "rel", "alternate", "href", "https://www.youtube.com/watch?v=" + id)
                    .open("author").text("name", "Weather channel").text("uri", channel).close("author")
                    .text("published", published)
                    .text("updated", published)
                    .open("media:group")
                    .text("media:title", v.title())
                    .empty("media:content", "url", "https://www.youtube.com/v/" + id + "?version=3",
                            "type", "application/x-shockwave-flash", "width", "640", "height", "390")
                    .empty("media:thumbnail", "url", host + "media/video-" + id + ".png", "width", "480", "height", "360")
                    .text("media:description", v.description())
                    .close("media:group")
                    .close("entry");
        }
        return xml.close("feed").toString();
    }
}
