// Stands in for the app's version check, GET appversion.json: {"versionName", "versionCode",
// "maintenance"}, the newest published release and whether the service is down. As the real server
// serves its file, this one serves stubs/appversion.json (or the file that the system property
// stubs.appversion names), read again on each request: edit it to see the update dialog (a newer
// versionName than the manifest's 1.0) or the maintenance screen ("maintenance": true).
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

final class AppVersionStub {
    private AppVersionStub() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        Path file = Path.of(System.getProperty("stubs.appversion", "stubs/appversion.json"));
        StubServer.send(exchange, 200, "application/json; charset=utf-8", Files.readString(file));
    }
}
