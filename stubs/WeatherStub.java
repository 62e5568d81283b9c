// Stands in for the weather API, GET premium/v1/weather.ashx?key&q&format&num_of_days&tp&lang:
// current conditions and a forecast of num_of_days days (1..14, default 3) from today in the
// place's zone, each day split into 24/tp slots (tp = 1, 3, 6, 12 or 24). Nothing is canned: every
// reading is computed from the place's latitude and longitude, the date and the hour, so the same
// request gives the same answer for the same day. An unknown place gets the API's error item.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SplittableRandom;

final class WeatherStub {
    private WeatherStub() {
    }

    static final String UNKNOWN_PLACE = "Unable to find any matching weather location to the query submitted!";

    /** The languages the API answers a lang_xx list for. */
    static final Set<String> LANGS = Set.of("ar", "bn", "bg", "zh", "cs", "da", "nl", "fi", "fr", "de", "el",
            "hi", "hu", "it", "jv", "ja", "ko", "mr", "pl", "pt", "pa", "ro", "ru", "sr", "si", "sk", "es", "sv",
            "ta", "te", "tr", "ur", "vi", "zu", "en", "uk");

    static final DateTimeFormatter AM_PM = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    static Map<String, Object> error() {
        return Json.obj("data", Json.obj("error", List.of(Json.obj("msg", UNKNOWN_PLACE))));
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.query(exchange);
        Places.Resolved place = Places.resolve(params.get("q"));
        if (place == null) {
            StubServer.sendJson(exchange, error());
            return;
        }
        int days = Math.max(1, Math.min(14, StubServer.intParam(params, "num_of_days", 3)));
        int tp = StubServer.intParam(params, "tp", 3);
        if (tp != 1 && tp != 3 && tp != 6 && tp != 12 && tp != 24) tp = 3;
        String lang = params.getOrDefault("lang", "en").toLowerCase(Locale.ROOT);
        if (lang.length() > 2) lang = lang.substring(0, 2);
        // Icon URLs point back at this stub's own host, taken from the request's Host header,
        // whereas the real API links its icons to its own image server.
        String iconBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        StubServer.sendJson(exchange, forecast(place, ZonedDateTime.now(place.zone()), days, tp, lang, iconBase));
    }

    /** The whole response for a resolved place at the given local time. */
    static Map<String, Object> forecast(Places.Resolved place, ZonedDateTime now, int days, int tp,
                                        String lang, String iconBase) {
        List<Object> weather = new ArrayList<>();
        for (int d = 0; d < days; d++) {
            weather.add(day(place, now.toLocalDate().plusDays(d), tp, lang, iconBase));
        }
        Hour h = hour(place, now.toLocalDate(), now.getHour());
        Map<String, Object> current = Json.obj(
                "observation_time", now.withZoneSameInstant(ZoneOffset.UTC).format(AM_PM),
                "localObsDateTime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm a", Locale.US)),
                "isdaytime", h.day ? "yes" : "no",
                "temp_C", str(h.tempC), "temp_F", str(f(h.tempC)),
                "weatherIconUrl", List.of(Json.obj("value", iconBase + h.code() + ".png")));
        readings(current, h, lang);
        return Json.obj("data", Json.obj(
                "request", List.of(Json.obj("type", place.requestType(), "query", place.requestQuery())),
                "current_condition", List.of(current),
                "weather", weather));
    }

    private static Map<String, Object> day(Places.Resolved place, LocalDate date, int tp, String lang, String iconBase) {
        List<Hour> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) hours.add(hour(place, date, h));
        double max = hours.stream().mapToDouble(x -> x.tempC).max().orElse(0);
        double min = hours.stream().mapToDouble(x -> x.tempC).min().orElse(0);
        double avg = hours.stream().mapToDouble(x -> x.tempC).average().orElse(0);
        double snowCm = hours.stream().filter(x -> x.snow).mapToDouble(x -> x.precipMm).sum();
        double cloud = hours.stream().mapToDouble(x -> x.cloud).average().orElse(0);
        Sun sun = Sun.of(place, date);

        List<Object> slots = new ArrayList<>();
        for (int start = 0; start < 24; start += tp) {
            Hour slot = tp == 1 ? hours.get(start) : Hour.merge(hours.subList(start, start + tp), tp == 24);
            Map<String, Object> json = Json.obj(
                    "time", String.valueOf(start * 100),
                    "tempC", str(slot.tempC), "tempF", str(f(slot.tempC)));
            readings(json, slot, lang);
            json.put("weatherIconUrl", List.of(Json.obj("value", iconBase + slot.code() + ".png")));
            json.put("isdaytime", slot.day ? "yes" : "no");
            slots.add(json);
        }
        return Json.obj(
                "date", date.toString(),
                "astronomy", List.of(Json.obj(
                        "sunrise", sun.clock(sun.rise), "sunset", sun.clock(sun.set),
                        "moonrise", sun.clock(Moon.rise(date, sun)), "moonset", sun.clock(Moon.rise(date, sun) + 12.4),
                        "moon_phase", Moon.phase(date), "moon_illumination", String.valueOf(Moon.illumination(date)))),
                "maxtempC", str(max), "maxtempF", str(f(max)),
                "mintempC", str(min), "mintempF", str(f(min)),
                "avgtempC", str(avg), "avgtempF", str(f(avg)),
                "totalSnow_cm", String.format(Locale.US, "%.1f", snowCm),
                "sunHour", String.format(Locale.US, "%.1f", (sun.set - sun.rise) * (1 - cloud / 100)),
                "uvIndex", str(hours.stream().mapToInt(x -> x.uv).max().orElse(0)),
                "hourly", slots);
    }

    /** The readings a current condition and an hourly slot share, in the API's keys and units. */
    private static void readings(Map<String, Object> json, Hour h, String lang) {
        int code = h.code();
        json.put("windspeedMiles", str(h.windKmph / 1.609));
        json.put("windspeedKmph", str(h.windKmph));
        json.put("winddirDegree", str(h.windDeg));
        json.put("winddir16Point", point16(h.windDeg));
        json.put("weatherCode", str(code));
        json.put("weatherDesc", List.of(Json.obj("value", Descriptions.of(code, h.day, "en"))));
        if (LANGS.contains(lang)) {
            json.put("lang_" + lang, List.of(Json.obj("value", Descriptions.of(code, h.day, lang))));
        }
        json.put("precipMM", String.format(Locale.US, "%.1f", h.precipMm));
        json.put("precipInches", String.format(Locale.US, "%.1f", h.precipMm / 25.4));
        json.put("humidity", str(h.humidity));
        // Visibility takes one of two fixed values here: 5 km (3 miles) when the hour has any
        // precipitation and 10 km (6 miles) otherwise, whereas the real API reports a forecast
        // figure.
        json.put("visibility", str(h.precipMm > 0 ? 5 : 10));
        json.put("visibilityMiles", str(h.precipMm > 0 ? 3 : 6));
        json.put("pressure", str(h.pressure));
        json.put("pressureInches", str(h.pressure * 0.02953));
        json.put("cloudcover", str(h.cloud));
        json.put("HeatIndexC", str(Math.max(h.tempC, h.feelsC)));
        json.put("HeatIndexF", str(f(Math.max(h.tempC, h.feelsC))));
        json.put("DewPointC", str(h.dewC));
        json.put("DewPointF", str(f(h.dewC)));
        json.put("WindChillC", str(Math.min(h.tempC, h.feelsC)));
        json.put("WindChillF", str(f(Math.min(h.tempC, h.feelsC))));
        json.put("WindGustMiles", str(h.gustKmph / 1.609));
        json.put("WindGustKmph", str(h.gustKmph));
        json.put("FeelsLikeC", str(h.feelsC));
        json.put("FeelsLikeF", str(f(h.feelsC)));
        json.put("chanceofrain", str(h.chanceRain));
        json.put("chanceofsnow", str(h.chanceSnow));
        json.put("chanceofthunder", str(h.chanceThunder));
        json.put("uvIndex", str(h.uv));
    }

    private static double f(double c) {
        return c * 9 / 5 + 32;
    }

    private static String str(double v) {
        return String.valueOf(Math.round(v));
    }

    private static final String[] POINTS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    static String point16(int degrees) {
        return POINTS[(int) Math.round(((degrees % 360 + 360) % 360) / 22.5) % 16];
    }

    /** The day's random-looking but fixed traits, seeded by the place and the date. */
    record DayTraits(double noise, double cloudBase, double cloudPhase, double wetness, double windBase, double windDir) {
        static DayTraits of(double lat, double lon, LocalDate date) {
            long seed = Math.round(lat * 100) * 1_000_003L + Math.round(lon * 100) * 7_919L + date.toEpochDay();
            SplittableRandom r = new SplittableRandom(seed);
            return new DayTraits(r.nextDouble(-3, 3), r.nextDouble(0, 100), r.nextDouble(0, 24),
                    r.nextDouble(0.5, 4), r.nextDouble(4, 25), r.nextDouble(0, 360));
        }
    }

    /** One hour's (or one merged slot's) readings, in metric units. */
    static final class Hour {
        double tempC, feelsC, dewC, precipMm, windKmph, gustKmph;
        int humidity, pressure, cloud, chanceRain, chanceSnow, chanceThunder, windDeg, uv;
        boolean snow, day;

        /** The weather code of these readings: precipitation first, then cloud cover. */
        int code() {
            if (precipMm > 0) {
                if (snow) return precipMm < 0.5 ? 326 : 332;
                if (chanceThunder > 30) return 389;
                if (precipMm < 0.3) return 266;
                return precipMm < 1 ? 296 : 302;
            }
            if (cloud < 20) return 113;
            if (cloud < 50) return 116;
            return cloud < 80 ? 119 : 122;
        }

        /** A slot of several hours: mean of the levels, sum of precipitation, maximum of chances. */
        static Hour merge(List<Hour> hours, boolean wholeDay) {
            Hour m = new Hour();
            int n = hours.size();
            for (Hour h : hours) {
                m.tempC += h.tempC / n;
                m.feelsC += h.feelsC / n;
                m.dewC += h.dewC / n;
                m.windKmph += h.windKmph / n;
                m.humidity += h.humidity;
                m.pressure += h.pressure;
                m.cloud += h.cloud;
                m.precipMm += h.precipMm;
                m.gustKmph = Math.max(m.gustKmph, h.gustKmph);
                m.chanceRain = Math.max(m.chanceRain, h.chanceRain);
                m.chanceSnow = Math.max(m.chanceSnow, h.chanceSnow);
                m.chanceThunder = Math.max(m.chanceThunder, h.chanceThunder);
                m.uv = Math.max(m.uv, h.uv);
                m.snow |= h.snow;
            }
            m.humidity /= n;
            m.pressure /= n;
            m.cloud /= n;
            m.precipMm = Math.round(m.precipMm * 10) / 10.0;
            Hour middle = hours.get(n / 2);
            m.windDeg = middle.windDeg;
            m.day = wholeDay || middle.day;
            return m;
        }
    }

    /**
     * The readings at a local clock hour. Temperature: a yearly mean falling with latitude, a
     * seasonal swing growing with latitude (mirrored south of the equator), a daily swing peaking at
     * 15:00, and the day's fixed noise. Cloud, rain, wind and UV follow from the day's traits.
     */
    static Hour hour(Places.Resolved place, LocalDate date, int clockHour) {
        double lat = place.lat(), absLat = Math.abs(lat);
        DayTraits t = DayTraits.of(lat, place.lon(), date);
        Sun sun = Sun.of(place, date);
        int doy = date.getDayOfYear();
        Hour h = new Hour();

        double season = -Math.cos(2 * Math.PI * (doy - 20) / 365.25) * (lat < 0 ? -1 : 1);
        double range = 4 + 6 * (1 - t.cloudBase() / 100);
        double daily = Math.cos(2 * Math.PI * (clockHour - 15) / 24);
        h.tempC = 28 - 0.1 * absLat - 0.0045 * absLat * absLat + 0.2 * absLat * season + t.noise() + range / 2 * daily;

        h.cloud = clamp(t.cloudBase() + 15 * Math.sin(2 * Math.PI * (clockHour + t.cloudPhase()) / 24), 0, 100);
        h.snow = h.tempC <= 0.5;
        h.precipMm = h.cloud >= 80 ? Math.round((h.cloud - 80) / 20.0 * t.wetness() * 10) / 10.0 : 0;
        int chance = clamp((h.cloud - 45) * 2, 0, 100);
        h.chanceRain = h.snow ? 0 : chance;
        h.chanceSnow = h.snow ? chance : 0;
        h.chanceThunder = h.tempC >= 18 && h.cloud >= 70 ? clamp((h.cloud - 70) * 3, 0, 100) : 0;

        h.humidity = clamp(55 + 0.4 * h.cloud - range * daily + (h.precipMm > 0 ? 10 : 0), 15, 100);
        double g = 17.27 * h.tempC / (237.7 + h.tempC) + Math.log(h.humidity / 100.0);
        h.dewC = 237.7 * g / (17.27 - g);
        h.pressure = (int) Math.round(1016 - 0.15 * h.cloud + 4 * Math.sin(2 * Math.PI * doy / 9.0 + place.lon()));

        h.windKmph = Math.round(t.windBase() * (0.8 + 0.3 * Math.cos(2 * Math.PI * (clockHour - 14) / 24)));
        h.gustKmph = Math.round(h.windKmph * 1.4 + 3);
        h.windDeg = (int) Math.round(t.windDir() + 4 * clockHour) % 360;

        double v = Math.pow(h.windKmph, 0.16);
        if (h.tempC <= 10 && h.windKmph >= 5) {
            h.feelsC = 13.12 + 0.6215 * h.tempC - 11.37 * v + 0.3965 * h.tempC * v;
        } else if (h.tempC >= 27) {
            h.feelsC = h.tempC + Math.max(0, h.humidity - 40) * 0.1;
        } else {
            h.feelsC = h.tempC;
        }

        double mid = clockHour + 0.5;
        h.day = mid >= sun.rise && mid < sun.set;
        if (h.day) {
            double uvMax = 12 * Math.max(0, Math.cos(Math.toRadians(lat - sun.declination))) * (1 - 0.5 * h.cloud / 100);
            h.uv = clamp(uvMax * Math.sin(Math.PI * (mid - sun.rise) / (sun.set - sun.rise)), 0, 11);
        }
        return h;
    }

    private static int clamp(double v, int lo, int hi) {
        return (int) Math.max(lo, Math.min(hi, Math.round(v)));
    }

    /** Sunrise and sunset in local clock hours (e.g. 6.2 = 06:12), from the usual solar formulas. */
    static final class Sun {
        double rise, set, declination;

        static Sun of(Places.Resolved place, LocalDate date) {
            Sun s = new Sun();
            int doy = date.getDayOfYear();
            s.declination = 23.44 * Math.sin(2 * Math.PI * (284 + doy) / 365.0);
            double b = 2 * Math.PI * (doy - 81) / 364.0;
            double equationMinutes = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
            ZoneId zone = place.zone();
            double offsetHours = zone.getRules().getOffset(date.atTime(LocalTime.NOON).atZone(zone).toInstant())
                    .getTotalSeconds() / 3600.0;
            double noon = 12 + offsetHours - place.lon() / 15 - equationMinutes / 60;
            double cosH = -Math.tan(Math.toRadians(place.lat())) * Math.tan(Math.toRadians(s.declination));
            // Polar day and polar night are held just inside the day so the times stay valid.
            double halfDay = Math.toDegrees(Math.acos(Math.max(-0.999, Math.min(0.999, cosH)))) / 15;
            s.rise = noon - halfDay;
            s.set = noon + halfDay;
            return s;
        }

        /** A clock hour as the API writes times: "06:12 AM". */
        String clock(double hours) {
            int minutes = (int) Math.round(((hours % 24) + 24) % 24 * 60) % (24 * 60);
            return LocalTime.of(minutes / 60, minutes % 60).format(AM_PM);
        }
    }

    /** The moon's age from a known new moon, its phase name and lit share. */
    static final class Moon {
        static final double SYNODIC = 29.530588;
        static final LocalDate KNOWN_NEW = LocalDate.of(2000, 1, 6);

        static double age(LocalDate date) {
            double days = date.toEpochDay() - KNOWN_NEW.toEpochDay();
            return ((days % SYNODIC) + SYNODIC) % SYNODIC;
        }

        static String phase(LocalDate date) {
            String[] names = {"New Moon", "Waxing Crescent", "First Quarter", "Waxing Gibbous", "Full Moon",
                    "Waning Gibbous", "Last Quarter", "Waning Crescent", "New Moon"};
            return names[(int) Math.floor((age(date) / SYNODIC * 8) + 0.5)];
        }

        static int illumination(LocalDate date) {
            return (int) Math.round((1 - Math.cos(2 * Math.PI * age(date) / SYNODIC)) / 2 * 100);
        }

        /** Rises with the sun at new moon and about 50 minutes later each day after. */
        static double rise(LocalDate date, Sun sun) {
            return sun.rise + age(date) / SYNODIC * 24;
        }
    }
}
