// Stands in for the app's news feed, GET news.rss: an RSS 2.0 channel whose items carry title, link,
// dc:creator, pubDate (RFC 822, e.g. "Thu, 17 Dec 2026 09:00:00 +0200"), categories, guid, a plain
// description, an image enclosure (the card's preview, served by MediaStub) and the article as HTML
// in content:encoded. Items come from the short list below, newest first, each dated a fixed number
// of hours (and minutes) before the current hour, so the dates follow the clock.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;

/**
 * Builds the news RSS feed from the fixed STORIES list on each request. handle takes the current
 * hour in the Kyiv zone and the request's Host header, and rss writes the channel and one item per
 * story through Xml. Each item is dated minutesAgo before that hour, so every request within the
 * same hour gets the same dates. The Host header becomes the base of each preview URL, so the
 * previews resolve to this server's /media/ route.
 */
final class NewsStub {
    private NewsStub() {
    }

    static final DateTimeFormatter RFC_822 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);

    static final ZoneId NEWSROOM = ZoneId.of("Europe/Kyiv");

    /** One article, published minutesAgo before the current hour; paragraphs after the first are its body. */
    record Story(String slug, int minutesAgo, String creator, List<String> categories, String title,
                 String... paragraphs) {
    }

    static final List<Story> STORIES = List.of(
            new Story("first-frost-week", 50, "Olena Kovalenko", List.of("Forecast", "Ukraine"),
                    "Frosty week ahead: nights down to -12°C",
                    "A ridge of high pressure brings clear skies and the first hard frosts of the season.",
                    "Nights will be clear and calm, so temperatures fall quickly after sunset: -8 to -12°C in the"
                            + " north and east, around -5°C in the south.",
                    "Days stay sunny but cold, with highs near 0°C. Roads may be icy in the mornings."),
            new Story("wind-warning-kyiv", 3 * 60 + 10, "Andrii Melnyk", List.of("Warnings", "Wind"),
                    "Yellow wind warning for Kyiv and the region",
                    "Gusts of 15-20 m/s are expected in Kyiv and Kyiv Oblast until tomorrow morning.",
                    "Forecasters advise keeping away from trees and billboards and securing loose objects on"
                            + " balconies.",
                    "The wind eases from the west tomorrow afternoon."),
            new Story("how-to-read-uv-index", 9 * 60 + 25, "Iryna Shevchenko", List.of("Explainers"),
                    "What the UV index means, even in winter",
                    "The UV index measures how strongly the sun's ultraviolet light burns skin; it runs from 0 to 11+.",
                    "In winter it rarely passes 2 in Ukraine, but snow reflects up to 80% of UV light, so skiers"
                            + " in the mountains can still burn.",
                    "From 3 upwards, sunscreen and sunglasses are a good idea."),
            new Story("december-rain-record", 22 * 60 + 5, "Olena Kovalenko", List.of("Climate", "Records"),
                    "Odesa has its wettest December day in twenty years",
                    "A Mediterranean cyclone brought 41 mm of rain to Odesa in a single day.",
                    "The previous December record at the city's station was 38 mm. Streets near the port were"
                            + " flooded for several hours.",
                    "Drier air arrives by the weekend."),
            new Story("thunderstorms-in-winter", 30 * 60 + 40, "Taras Bondar", List.of("Explainers", "Storms"),
                    "Why thunderstorms can happen in December",
                    "Thunder in winter is rare but not impossible: it needs warm, moist air under very cold air aloft.",
                    "Over the Black Sea the water is still warm in December, which makes such storms most likely"
                            + " on the coast.",
                    "Snow with thunder, called thundersnow, is rarer still."),
            new Story("app-widgets-tips", 2 * 24 * 60 + 15, "Editorial team", List.of("App", "Tips"),
                    "Five ways to get more out of the home-screen widgets",
                    "Widgets show the weather without opening the app; here is how to set them up.",
                    "Pick the place each widget follows, choose its colours and transparency, and set how often it"
                            + " refreshes.",
                    "A clock widget can show the time and the next hours' weather together."),
            new Story("air-quality-explained", 3 * 24 * 60 + 30, "Iryna Shevchenko", List.of("Explainers", "Air"),
                    "Air quality: what PM2.5 and PM10 tell you",
                    "Fine particles are measured in micrograms per cubic metre; the smaller they are, the deeper they reach.",
                    "PM2.5 above 25 µg/m³ for a day is considered unhealthy for sensitive groups.",
                    "Calm, foggy winter days trap pollution close to the ground."),
            new Story("winter-outlook", 5 * 24 * 60 + 45, "Andrii Melnyk", List.of("Forecast", "Season"),
                    "Winter outlook: milder than usual, with cold spells",
                    "Seasonal models point to a winter slightly warmer than the long-term average.",
                    "Short cold spells are still likely in January, with snow mostly in the north and the"
                            + " Carpathians.",
                    "February looks changeable, with frequent thaws."));

    static void handle(HttpExchange exchange) throws IOException {
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        StubServer.send(exchange, 200, "application/rss+xml; charset=utf-8",
                rss(ZonedDateTime.now(NEWSROOM).truncatedTo(ChronoUnit.HOURS), host));
    }

    static String rss(ZonedDateTime hour, String host) {
        Xml xml = new Xml().open("rss", "version", "2.0",
                        "xmlns:dc", "http://purl.org/dc/elements/1.1/",
                        "xmlns:content", "http://purl.org/rss/1.0/modules/content/")
                .open("channel")
                .text("title", "Weather news")
                .text("link", "https://weather-site.example/en/news/")
                .text("description", "Forecasts, warnings and explainers")
                .text("language", "en")
                .text("lastBuildDate", hour.minusMinutes(STORIES.get(0).minutesAgo()).format(RFC_822));
        for (Story s : STORIES) {
            String link = "https://weather-site.example/en/news/" + s.slug() + "/";
            String preview = host + "media/news-" + s.slug() + ".png";
            StringBuilder html = new StringBuilder("<p><img src=\"" + preview + "\" alt=\"\"/></p>");
            for (String p : s.paragraphs()) html.append("<p>").append(Xml.escape(p)).append("</p>");
            xml.open("item")
                    .text("title", s.title())
                    .text("link", link)
                    .text("dc:creator", s.creator())
                    .text("pubDate", hour.minusMinutes(s.minutesAgo()).format(RFC_822));
            for (String c : s.categories()) xml.text("category", c);
            xml.text("guid", "stub-news-" + s.slug(), "isPermaLink", "false")
                    .text("description", s.paragraphs()[0])
                    .empty("enclosure", "url", preview, "length", "0", "type", "image/png")
                    .cdata("content:encoded", html.toString())
                    .close("item");
        }
        return xml.close("channel").close("rss").toString();
    }
}
