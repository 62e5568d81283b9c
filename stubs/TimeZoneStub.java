// Stands in for the weather API's time-zone call, GET premium/v1/tz.ashx?key&q&format: the local
// time, UTC offset and zone of a place given as "lat,lon" or by name (see Places.resolve).
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

final class TimeZoneStub {
    private TimeZoneStub() {
    }

    static final DateTimeFormatter LOCAL_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.query(exchange);
        Places.Resolved place = Places.resolve(params.get("q"));
        if (place == null) {
            StubServer.sendJson(exchange, WeatherStub.error());
            return;
        }
        ZonedDateTime now = ZonedDateTime.now(place.zone());
        StubServer.sendJson(exchange, Json.obj("data", Json.obj(
                "request", List.of(Json.obj("type", place.requestType(), "query", place.requestQuery())),
                "time_zone", List.of(Json.obj(
                        "localtime", now.format(LOCAL_TIME),
                        "utc_offset", utcOffset(now),
                        "zone", place.zone().getId())))));
    }

    /** The offset in hours with one decimal, e.g. "2.0", "5.5", "-4.0". */
    static String utcOffset(ZonedDateTime time) {
        return String.valueOf(time.getOffset().getTotalSeconds() / 360 / 10.0);
    }
}
