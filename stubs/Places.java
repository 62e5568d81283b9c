// Stands in for the place database behind the weather, time-zone and geocoding services: a small
// list of places worldwide, with names in English, Ukrainian, Russian and the local language, and
// the lookups the three stand-ins share (by name, by name prefix, nearest to a point).
package stubs;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Places {
    private Places() {
    }

    /** One place; names, regions and countries are indexed EN, UK, RU (LOCAL only for names). */
    record Place(String id, String[] names, String[] regions, String[] countries,
                 String countryCode, double lat, double lon, ZoneId zone) {

        String name(String lang) {
            return names[langIndex(lang)];
        }

        String region(String lang) {
            return regions[langIndex(lang)];
        }

        String country(String lang) {
            return countries[langIndex(lang)];
        }
    }

    /** A place a query resolved to: a listed place, or a bare point with a zone from its longitude. */
    record Resolved(Place place, double lat, double lon, ZoneId zone, String requestType, String requestQuery) {
    }

    static final int EN = 0, UK = 1, RU = 2, LOCAL = 3;

    /** The languages the list holds names in; any other language gets the English name. */
    static int langIndex(String lang) {
        if (lang == null) return EN;
        String code = lang.toLowerCase(Locale.ROOT);
        if (code.startsWith("uk")) return UK;
        if (code.startsWith("ru")) return RU;
        return EN;
    }

    // id; name en; uk; ru; local; region en; uk; ru; country en; uk; ru; code; lat; lon; zone
    private static final String DATA = """
            kyiv;Kyiv;Київ;Киев;Київ;Kyiv City;місто Київ;город Киев;Ukraine;Україна;Украина;ua;50.4501;30.5234;Europe/Kyiv
            lviv;Lviv;Львів;Львов;Львів;Lviv Oblast;Львівська область;Львовская область;Ukraine;Україна;Украина;ua;49.8397;24.0297;Europe/Kyiv
            kharkiv;Kharkiv;Харків;Харьков;Харків;Kharkiv Oblast;Харківська область;Харьковская область;Ukraine;Україна;Украина;ua;49.9935;36.2304;Europe/Kyiv
            odesa;Odesa;Одеса;Одесса;Одеса;Odesa Oblast;Одеська область;Одесская область;Ukraine;Україна;Украина;ua;46.4825;30.7233;Europe/Kyiv
            dnipro;Dnipro;Дніпро;Днепр;Дніпро;Dnipropetrovsk Oblast;Дніпропетровська область;Днепропетровская область;Ukraine;Україна;Украина;ua;48.4647;35.0462;Europe/Kyiv
            london;London;Лондон;Лондон;London;England;Англія;Англия;United Kingdom;Велика Британія;Великобритания;gb;51.5074;-0.1278;Europe/London
            manchester;Manchester;Манчестер;Манчестер;Manchester;England;Англія;Англия;United Kingdom;Велика Британія;Великобритания;gb;53.4808;-2.2426;Europe/London
            berlin;Berlin;Берлін;Берлин;Berlin;Berlin;Берлін;Берлин;Germany;Німеччина;Германия;de;52.5200;13.4050;Europe/Berlin
            munich;Munich;Мюнхен;Мюнхен;München;Bavaria;Баварія;Бавария;Germany;Німеччина;Германия;de;48.1351;11.5820;Europe/Berlin
            paris;Paris;Париж;Париж;Paris;Île-de-France;Іль-де-Франс;Иль-де-Франс;France;Франція;Франция;fr;48.8566;2.3522;Europe/Paris
            warsaw;Warsaw;Варшава;Варшава;Warszawa;Masovian Voivodeship;Мазовецьке воєводство;Мазовецкое воеводство;Poland;Польща;Польша;pl;52.2297;21.0122;Europe/Warsaw
            krakow;Krakow;Краків;Краков;Kraków;Lesser Poland Voivodeship;Малопольське воєводство;Малопольское воеводство;Poland;Польща;Польша;pl;50.0647;19.9450;Europe/Warsaw
            vienna;Vienna;Відень;Вена;Wien;Vienna;Відень;Вена;Austria;Австрія;Австрия;at;48.2082;16.3738;Europe/Vienna
            prague;Prague;Прага;Прага;Praha;Prague;Прага;Прага;Czechia;Чехія;Чехия;cz;50.0755;14.4378;Europe/Prague
            rome;Rome;Рим;Рим;Roma;Lazio;Лаціо;Лацио;Italy;Італія;Италия;it;41.9028;12.4964;Europe/Rome
            madrid;Madrid;Мадрид;Мадрид;Madrid;Community of Madrid;Мадрид;Мадрид;Spain;Іспанія;Испания;es;40.4168;-3.7038;Europe/Madrid
            lisbon;Lisbon;Лісабон;Лиссабон;Lisboa;Lisbon;Лісабон;Лиссабон;Portugal;Португалія;Португалия;pt;38.7223;-9.1393;Europe/Lisbon
            amsterdam;Amsterdam;Амстердам;Амстердам;Amsterdam;North Holland;Північна Голландія;Северная Голландия;Netherlands;Нідерланди;Нидерланды;nl;52.3676;4.9041;Europe/Amsterdam
            stockholm;Stockholm;Стокгольм;Стокгольм;Stockholm;Stockholm County;лен Стокгольм;лен Стокгольм;Sweden;Швеція;Швеция;se;59.3293;18.0686;Europe/Stockholm
            reykjavik;Reykjavik;Рейк'явік;Рейкьявик;Reykjavík;Capital Region;Столичний регіон;Столичный регион;Iceland;Ісландія;Исландия;is;64.1466;-21.9426;Atlantic/Reykjavik
            new-york;New York;Нью-Йорк;Нью-Йорк;New York;New York;Нью-Йорк;Нью-Йорк;United States;США;США;us;40.7128;-74.0060;America/New_York
            los-angeles;Los Angeles;Лос-Анджелес;Лос-Анджелес;Los Angeles;California;Каліфорнія;Калифорния;United States;США;США;us;34.0522;-118.2437;America/Los_Angeles
            toronto;Toronto;Торонто;Торонто;Toronto;Ontario;Онтаріо;Онтарио;Canada;Канада;Канада;ca;43.6532;-79.3832;America/Toronto
            mexico-city;Mexico City;Мехіко;Мехико;Ciudad de México;Mexico City;Мехіко;Мехико;Mexico;Мексика;Мексика;mx;19.4326;-99.1332;America/Mexico_City
            sao-paulo;Sao Paulo;Сан-Паулу;Сан-Паулу;São Paulo;São Paulo;Сан-Паулу;Сан-Паулу;Brazil;Бразилія;Бразилия;br;-23.5505;-46.6333;America/Sao_Paulo
            cairo;Cairo;Каїр;Каир;القاهرة;Cairo Governorate;Каїр;Каир;Egypt;Єгипет;Египет;eg;30.0444;31.2357;Africa/Cairo
            nairobi;Nairobi;Найробі;Найроби;Nairobi;Nairobi County;Найробі;Найроби;Kenya;Кенія;Кения;ke;-1.2921;36.8219;Africa/Nairobi
            cape-town;Cape Town;Кейптаун;Кейптаун;Cape Town;Western Cape;Західна Капська провінція;Западно-Капская провинция;South Africa;ПАР;ЮАР;za;-33.9249;18.4241;Africa/Johannesburg
            dubai;Dubai;Дубай;Дубай;دبي;Dubai;Дубай;Дубай;United Arab Emirates;ОАЕ;ОАЭ;ae;25.2048;55.2708;Asia/Dubai
            new-delhi;New Delhi;Нью-Делі;Нью-Дели;नई दिल्ली;Delhi;Делі;Дели;India;Індія;Индия;in;28.6139;77.2090;Asia/Kolkata
            tokyo;Tokyo;Токіо;Токио;東京;Tokyo;Токіо;Токио;Japan;Японія;Япония;jp;35.6762;139.6503;Asia/Tokyo
            beijing;Beijing;Пекін;Пекин;北京;Beijing;Пекін;Пекин;China;Китай;Китай;cn;39.9042;116.4074;Asia/Shanghai
            sydney;Sydney;Сідней;Сидней;Sydney;New South Wales;Новий Південний Уельс;Новый Южный Уэльс;Australia;Австралія;Австралия;au;-33.8688;151.2093;Australia/Sydney
            """;

    static final List<Place> ALL = parse(DATA);

    private static List<Place> parse(String data) {
        List<Place> places = new ArrayList<>();
        for (String line : data.strip().split("\n")) {
            String[] f = line.split(";");
            places.add(new Place(f[0],
                    new String[]{f[1], f[2], f[3], f[4]},
                    new String[]{f[5], f[6], f[7]},
                    new String[]{f[8], f[9], f[10]},
                    f[11], Double.parseDouble(f[12]), Double.parseDouble(f[13]), ZoneId.of(f[14])));
        }
        return places;
    }

    private static String fold(String s) {
        return s.trim().toLowerCase(Locale.ROOT);
    }

    /** The place with exactly this name in any of its languages, ignoring case; null if none. */
    static Place byName(String name) {
        String q = fold(name);
        for (Place p : ALL) {
            for (String n : p.names()) {
                if (fold(n).equals(q)) return p;
            }
        }
        return null;
    }

    /** Places one of whose names starts with prefix (ignoring case), exact matches first. */
    static List<Place> byPrefix(String prefix) {
        String q = fold(prefix);
        List<Place> exact = new ArrayList<>();
        List<Place> starts = new ArrayList<>();
        if (q.isEmpty()) return starts;
        for (Place p : ALL) {
            boolean isExact = false, isPrefix = false;
            for (String n : p.names()) {
                String f = fold(n);
                if (f.equals(q)) isExact = true;
                else if (f.startsWith(q)) isPrefix = true;
            }
            if (isExact) exact.add(p);
            else if (isPrefix) starts.add(p);
        }
        exact.addAll(starts);
        return exact;
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static Place nearest(double lat, double lon) {
        return ALL.stream()
                .min(Comparator.comparingDouble(p -> distanceKm(lat, lon, p.lat(), p.lon())))
                .orElseThrow();
    }

    private static final Pattern LAT_LON =
            Pattern.compile("^\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*$");

    /**
     * Resolves a q parameter as the weather and time-zone services read it: "lat,lon" (spaces
     * allowed) or a place name, optionally followed by ", region/country". A point takes the zone of
     * the nearest listed place within 300 km, else a whole-hour offset from its longitude. Returns
     * null for a name that is not on the list.
     */
    static Resolved resolve(String q) {
        if (q == null || q.isBlank()) return null;
        Matcher m = LAT_LON.matcher(q);
        if (m.matches()) {
            double lat = Double.parseDouble(m.group(1)), lon = Double.parseDouble(m.group(2));
            if (lat < -90 || lat > 90 || lon < -180 || lon > 180) return null;
            Place near = nearest(lat, lon);
            ZoneId zone = distanceKm(lat, lon, near.lat(), near.lon()) <= 300
                    ? near.zone()
                    : ZoneOffset.ofHours((int) Math.round(lon / 15));
            return new Resolved(null, lat, lon, zone, "LatLon",
                    String.format(Locale.US, "Lat %.2f and Lon %.2f", lat, lon));
        }
        Place p = byName(q);
        if (p == null && q.contains(",")) p = byName(q.substring(0, q.indexOf(',')));
        if (p == null) return null;
        return new Resolved(p, p.lat(), p.lon(), p.zone(), "City", p.name("en") + ", " + p.country("en"));
    }
}
