// Stands in for the app's version check, GET appversion.json: {"versionName", "versionCode",
// "maintenance"}, the newest published release and whether the service is down. The newest release
// is the last one of the list below whose date has come; only the app's own 1.0 (versionCode 1, as
// in the manifest) is listed and no maintenance is planned, so the answer is "no update, no
// maintenance".
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

final class AppVersionStub {
    private AppVersionStub() {
    }

    record Release(int versionCode, String versionName, LocalDate date) {
    }

    static final List<Release> RELEASES = List.of(new Release(1, "1.0", LocalDate.of(2024, 1, 1)));

    /** Days (UTC) the service is down for maintenance. */
    static final List<LocalDate> MAINTENANCE = List.of();

    static void handle(HttpExchange exchange) throws IOException {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        Release latest = RELEASES.get(0);
        for (Release r : RELEASES) {
            if (!r.date().isAfter(today)) latest = r;
        }
        StubServer.sendJson(exchange, Json.obj(
                "versionName", latest.versionName(),
                "versionCode", latest.versionCode(),
                "maintenance", MAINTENANCE.contains(today)));
    }
}
