// Stands in for the geocoding API: GET geocoding/{query}.json?key&limit&fuzzyMatch&autocomplete&
// excludeTypes&language searches the shipped place list by name prefix in any of its languages
// (autocomplete=false: whole names only); GET geocoding/{lon},{lat}.json gives the nearest place.
// Answers are GeoJSON FeatureCollections; a feature's text and place_name are in the asked
// language when the list has it (en, uk, ru), else in English. fuzzyMatch and excludeTypes are
// accepted and ignored.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class GeocodingStub {
    private GeocodingStub() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.endsWith(".json")) {
            StubServer.send(exchange, 404, "text/plain", "no such route");
            return;
        }
        String query = path.substring("/geocoding/".length(), path.length() - ".json".length());
        Map<String, String> params = StubServer.query(exchange);
        String lang = params.getOrDefault("language", "en");
        int limit = Math.max(1, Math.min(10, StubServer.intParam(params, "limit", 5)));

        List<Object> features = new ArrayList<>();
        double[] point = lonLat(query);
        if (point != null) {
            features.add(feature(Places.nearest(point[1], point[0]), lang, 1.0));
        } else {
            boolean autocomplete = !"false".equalsIgnoreCase(params.get("autocomplete"));
            for (Places.Place p : Places.byPrefix(query)) {
                boolean exact = p.equals(Places.byName(query));
                if (!autocomplete && !exact) continue;
                if (features.size() >= limit) break;
                features.add(feature(p, lang, exact ? 1.0 : 0.8));
            }
        }
        StubServer.sendJson(exchange, Json.obj(
                "type", "FeatureCollection",
                "features", features,
                "query", List.of(query.trim().toLowerCase(Locale.ROOT).split("\\s+")),
                "attribution", "stand-in geocoder, local place list"));
    }

    /** [lon, lat] when the query is two numbers separated by a comma, else null. */
    private static double[] lonLat(String query) {
        String[] parts = query.split(",");
        if (parts.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, Object> feature(Places.Place p, String lang, double relevance) {
        String name = p.name(lang);
        String region = p.region(lang);
        String placeName = name.equals(region)
                ? name + ", " + p.country(lang)
                : name + ", " + region + ", " + p.country(lang);
        double[] center = {p.lon(), p.lat()};
        Map<String, Object> f = new LinkedHashMap<>(Json.obj(
                "type", "Feature",
                "id", "municipality." + p.id(),
                "text", name,
                "place_name", placeName,
                "place_type", List.of("municipality"),
                "relevance", relevance,
                "center", center,
                "bbox", new double[]{p.lon() - 0.2, p.lat() - 0.15, p.lon() + 0.2, p.lat() + 0.15},
                "geometry", Json.obj("type", "Point", "coordinates", center),
                "properties", Json.obj(
                        "ref", "stub:" + p.id(),
                        "country_code", p.countryCode(),
                        "wikidata", "",
                        "kind", "admin_area",
                        "place_type_name", List.of("city")),
                "context", List.of(
                        context("region." + p.id(), p.regions(), p.countryCode(), lang),
                        context("country." + p.countryCode(), p.countries(), p.countryCode(), lang)),
                "language", lang));
        f.put("text_en", p.names()[Places.EN]);
        f.put("language_en", "en");
        f.put("text_ru", p.names()[Places.RU]);
        f.put("language_ru", "ru");
        if (Places.langIndex(lang) == Places.UK) {
            f.put("text_uk", p.names()[Places.UK]);
            f.put("language_uk", "uk");
        }
        return f;
    }

    private static Map<String, Object> context(String id, String[] names, String countryCode, String lang) {
        return Json.obj(
                "ref", "stub:" + id,
                "country_code", countryCode,
                "id", id,
                "text", names[Places.langIndex(lang)],
                "wikidata", "",
                "kind", "admin_area",
                "language", lang,
                "text_ru", names[Places.RU],
                "language_ru", "ru",
                "text_en", names[Places.EN],
                "language_en", "en");
    }
}
