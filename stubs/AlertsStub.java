// Stands in for the Meteoalarm-style warning feeds: GET alerts/{feed} (feed = a country's name, e.g.
// ukraine, united-kingdom) is that country's CAP Atom feed, one entry per warning with its cap:*
// summary, its area polygon and a link to the full CAP 1.2 message, GET alerts/{feed}/{key}-{yyyyMMdd}.xml.
// Warnings come from the short list below; each is placed around a listed place (an octagon of the
// given radius) and timed in hours from the start of the day in that place's zone, so one warning
// is in force, one is over and one is still to come whatever the time of day, and a message keeps
// its fields for the whole day. A country without warnings gets an empty feed; an unknown feed 404.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class AlertsStub {
    private AlertsStub() {
    }

    static final String CAP = "urn:oasis:names:tc:emergency:cap:1.2";

    /** CAP times with seconds and a numeric offset, e.g. 2026-12-17T06:00:00+02:00 (never "Z"). */
    static final DateTimeFormatter CAP_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx", Locale.ROOT);

    static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    static final Set<String> FEEDS = Set.of("austria", "belgium", "bosnia-herzegovina", "bulgaria", "croatia",
            "cyprus", "czechia", "denmark", "estonia", "finland", "france", "germany", "greece", "hungary", "iceland",
            "ireland", "israel", "italy", "latvia", "lithuania", "luxembourg", "malta", "moldova", "montenegro",
            "netherlands", "north-macedonia", "norway", "poland", "portugal", "romania", "serbia", "slovakia",
            "slovenia", "spain", "sweden", "switzerland", "ukraine", "united-kingdom");

    /** awareness_type codes 1..13 (11 unused), as the parameter value "code; name" carries them. */
    private static final String[] TYPES = {"", "Wind", "snow-ice", "Thunderstorm", "Fog", "high-temperature",
            "low-temperature", "coastalevent", "forest-fire", "avalanches", "Rain", "", "flooding", "rain-flood"};

    /** awareness_level 1..4: colour, CAP severity, response type. */
    private static final String[][] LEVELS = {{}, {"green", "Minor", "None"}, {"yellow", "Moderate", "Monitor"},
            {"orange", "Severe", "Prepare"}, {"red", "Extreme", "Prepare"}};

    /** One language's text of a warning. */
    record Text(String lang, String area, String event, String headline, String description, String instruction) {
    }

    /**
     * A warning in feed around place placeId (radius in degrees of latitude), of awareness type and
     * level, in force from fromHours to toHours after the start of the day in the place's zone.
     */
    record Warning(String feed, String key, String placeId, double radius, int type, int level,
                   int fromHours, int toHours, String senderName, String web, Text... texts) {

        Places.Place place() {
            return Places.ALL.stream().filter(p -> p.id().equals(placeId)).findFirst().orElseThrow();
        }
    }

    static final List<Warning> WARNINGS = List.of(
            new Warning("ukraine", "kyiv-wind", "kyiv", 0.6, 1, 2, -6, 30,
                    "Ukrainian Hydrometeorological Center", "https://www.meteo.gov.ua/",
                    new Text("uk-UA", "м. Київ та Київська область", "Сильний вітер",
                            "Жовтий рівень небезпеки: сильний вітер",
                            "Очікується посилення вітру, пориви 15-20 м/с.",
                            "Будьте обережні поблизу дерев, рекламних щитів і ліній електропередач."),
                    new Text("en-GB", "Kyiv City and Kyiv Oblast", "Strong wind", "Yellow warning: strong wind",
                            "Wind strengthening, gusts of 15-20 m/s.",
                            "Take care near trees, billboards and power lines.")),
            new Warning("ukraine", "lviv-fog", "lviv", 0.5, 4, 2, -30, -6,
                    "Ukrainian Hydrometeorological Center", "https://www.meteo.gov.ua/",
                    new Text("uk-UA", "Львівська область", "Туман", "Жовтий рівень небезпеки: туман",
                            "Вночі та вранці туман, видимість 200-500 м.",
                            "Водіям: знизьте швидкість і тримайте дистанцію."),
                    new Text("en-GB", "Lviv Oblast", "Fog", "Yellow warning: fog",
                            "Fog at night and in the morning, visibility 200-500 m.",
                            "Drivers: slow down and keep your distance.")),
            new Warning("ukraine", "odesa-storm", "odesa", 0.5, 3, 3, 20, 44,
                    "Ukrainian Hydrometeorological Center", "https://www.meteo.gov.ua/",
                    new Text("uk-UA", "Одеська область", "Грози", "Помаранчевий рівень небезпеки: грози",
                            "Грози, місцями град і шквали 20-24 м/с.",
                            "Уникайте відкритих місць і не ховайтеся під деревами."),
                    new Text("en-GB", "Odesa Oblast", "Thunderstorms", "Orange warning: thunderstorms",
                            "Thunderstorms, hail in places and squalls of 20-24 m/s.",
                            "Avoid open ground and do not shelter under trees.")),
            new Warning("united-kingdom", "london-rain", "london", 0.4, 10, 2, -6, 30,
                    "Met Office", "https://www.metoffice.gov.uk/",
                    new Text("en-GB", "Greater London", "Rain", "Yellow warning: rain",
                            "Persistent heavy rain, 20-30 mm widely and up to 50 mm in places.",
                            "Allow extra time for journeys; expect surface water on roads.")),
            new Warning("united-kingdom", "manchester-wind", "manchester", 0.4, 1, 2, -30, -6,
                    "Met Office", "https://www.metoffice.gov.uk/",
                    new Text("en-GB", "Greater Manchester", "Wind", "Yellow warning: wind",
                            "Gusts of 50-60 mph, locally 70 mph on high ground.",
                            "Secure loose objects and take care on exposed roads.")),
            new Warning("germany", "berlin-ice", "berlin", 0.4, 2, 3, -6, 30,
                    "Deutscher Wetterdienst", "https://www.dwd.de/",
                    new Text("de-DE", "Berlin", "Glätte", "Amtliche Unwetterwarnung vor Glatteis",
                            "Gefrierender Regen führt verbreitet zu Glatteis.",
                            "Verzichten Sie nach Möglichkeit auf Fahrten."),
                    new Text("en-GB", "Berlin", "Snow/ice", "Orange warning: black ice",
                            "Freezing rain causes widespread black ice.",
                            "Avoid travelling if you can.")),
            new Warning("poland", "warsaw-frost", "warsaw", 0.5, 6, 2, -30, -6,
                    "IMGW-PIB", "https://meteo.imgw.pl/",
                    new Text("pl-PL", "Warszawa", "Silny mróz", "Ostrzeżenie 1. stopnia: silny mróz",
                            "Spadek temperatury do -18°C.",
                            "Chroń rośliny i instalacje wodne przed mrozem."),
                    new Text("en-GB", "Warsaw", "Low temperature", "Yellow warning: low temperature",
                            "Temperature falling to -18°C.",
                            "Protect plants and water pipes from frost.")),
            new Warning("poland", "krakow-snow", "krakow", 0.5, 2, 2, -6, 30,
                    "IMGW-PIB", "https://meteo.imgw.pl/",
                    new Text("pl-PL", "Kraków", "Intensywne opady śniegu", "Ostrzeżenie 1. stopnia: opady śniegu",
                            "Opady śniegu o wysokości 10-15 cm.",
                            "Zachowaj ostrożność na drogach."),
                    new Text("en-GB", "Krakow", "Heavy snow", "Yellow warning: snow",
                            "Snowfall of 10-15 cm.",
                            "Take care on the roads.")));

    static void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/alerts/".length()).split("/");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/alerts/";
        if (parts.length == 1 && FEEDS.contains(parts[0])) {
            StubServer.send(exchange, 200, "application/atom+xml; charset=utf-8", feed(parts[0], base));
            return;
        }
        if (parts.length == 2 && FEEDS.contains(parts[0]) && parts[1].endsWith(".xml")) {
            String name = parts[1].substring(0, parts[1].length() - ".xml".length());
            int dash = name.lastIndexOf('-');
            for (Warning w : WARNINGS) {
                if (dash < 0 || !w.feed().equals(parts[0]) || !w.key().equals(name.substring(0, dash))) continue;
                try {
                    LocalDate day = LocalDate.parse(name.substring(dash + 1), DAY);
                    StubServer.send(exchange, 200, "application/cap+xml; charset=utf-8", message(w, day));
                    return;
                } catch (DateTimeParseException e) {
                    break;
                }
            }
        }
        StubServer.send(exchange, 404, "text/plain", "no such feed or message");
    }

    /** The Atom feed of one country: today's issue of each of its warnings. */
    static String feed(String feed, String base) {
        ZonedDateTime now = ZonedDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        Xml xml = new Xml().open("feed", "xmlns", "http://www.w3.org/2005/Atom", "xmlns:cap", CAP)
                .text("id", base + feed)
                .text("title", "Weather warnings: " + feed)
                .text("updated", now.format(CAP_TIME))
                .open("author").text("name", "stand-in warning service").close("author")
                .empty("link", "rel", "self", "href", base + feed);
        for (Warning w : WARNINGS) {
            if (!w.feed().equals(feed)) continue;
            LocalDate day = LocalDate.now(w.place().zone());
            Times t = times(w, day);
            Text en = w.texts()[w.texts().length - 1];
            String link = base + feed + "/" + w.key() + "-" + day.format(DAY) + ".xml";
            String[] level = LEVELS[w.level()];
            xml.open("entry")
                    .text("id", link)
                    .text("title", capitalize(level[0]) + " " + TYPES[w.type()] + " warning issued for " + en.area())
                    .text("updated", t.sent)
                    .text("published", t.sent)
                    .empty("link", "hreflang", "en", "href", link, "type", "application/cap+xml")
                    .text("cap:identifier", identifier(w, day))
                    .text("cap:sent", t.sent)
                    .text("cap:status", "Actual")
                    .text("cap:message_type", "Alert")
                    .text("cap:scope", "Public")
                    .text("cap:event", en.event())
                    .text("cap:areaDesc", en.area())
                    .text("cap:polygon", polygon(w))
                    .text("cap:effective", t.sent)
                    .text("cap:onset", t.onset)
                    .text("cap:expires", t.expires)
                    .text("cap:severity", level[1])
                    .text("cap:urgency", w.fromHours() > 0 ? "Future" : "Immediate")
                    .text("cap:certainty", "Likely")
                    .close("entry");
        }
        return xml.close("feed").toString();
    }

    /** The full CAP 1.2 message of warning w as issued on day: one info per language. */
    static String message(Warning w, LocalDate day) {
        Times t = times(w, day);
        String[] level = LEVELS[w.level()];
        Xml xml = new Xml().open("alert", "xmlns", CAP)
                .text("identifier", identifier(w, day))
                .text("sender", w.web())
                .text("sent", t.sent)
                .text("status", "Actual")
                .text("msgType", "Alert")
                .text("scope", "Public");
        for (Text text : w.texts()) {
            xml.open("info")
                    .text("language", text.lang())
                    .text("category", "Met")
                    .text("event", text.event())
                    .text("responseType", level[2])
                    .text("urgency", w.fromHours() > 0 ? "Future" : "Immediate")
                    .text("severity", level[1])
                    .text("certainty", "Likely")
                    .text("effective", t.sent)
                    .text("onset", t.onset)
                    .text("expires", t.expires)
                    .text("senderName", w.senderName())
                    .text("headline", text.headline())
                    .text("description", text.description())
                    .text("instruction", text.instruction())
                    .text("web", w.web())
                    .open("parameter")
                    .text("valueName", "awareness_level")
                    .text("value", w.level() + "; " + level[0] + "; " + level[1])
                    .close("parameter")
                    .open("parameter")
                    .text("valueName", "awareness_type")
                    .text("value", w.type() + "; " + TYPES[w.type()])
                    .close("parameter")
                    .open("area")
                    .text("areaDesc", text.area())
                    .text("polygon", polygon(w))
                    .close("area")
                    .close("info");
        }
        return xml.close("alert").toString();
    }

    private record Times(String sent, String onset, String expires) {
    }

    /** Sent two hours before the onset, or before the day began for a warning starting later on. */
    private static Times times(Warning w, LocalDate day) {
        ZonedDateTime start = day.atStartOfDay(w.place().zone());
        return new Times(
                start.plusHours(Math.min(w.fromHours(), 0) - 2).format(CAP_TIME),
                start.plusHours(w.fromHours()).format(CAP_TIME),
                start.plusHours(w.toHours()).format(CAP_TIME));
    }

    private static String identifier(Warning w, LocalDate day) {
        return "urn:stub:warning:" + w.feed() + ":" + w.key() + ":" + day.format(DAY);
    }

    /**
     * A closed octagon around the warning's place as CAP writes it: "lat,lon" pairs separated by
     * spaces, the first pair repeated at the end. The radius in longitude is widened by 1/cos(lat).
     */
    static String polygon(Warning w) {
        Places.Place p = w.place();
        double lonRadius = w.radius() / Math.cos(Math.toRadians(p.lat()));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= 8; i++) {
            double a = Math.toRadians(22.5 + 45 * (i % 8));
            if (i > 0) sb.append(' ');
            sb.append(String.format(Locale.US, "%.4f,%.4f",
                    p.lat() + w.radius() * Math.cos(a), p.lon() + lonRadius * Math.sin(a)));
        }
        return sb.toString();
    }

    private static String capitalize(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
