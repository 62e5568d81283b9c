// Stands in for the weather API's text for each weather code: the English weatherDesc and the
// lang_xx text of the requested language. Ukrainian, Russian, Polish, German, French and Spanish
// are held here; any other language gets the English text.
package stubs;

import java.util.Map;

final class Descriptions {
    private Descriptions() {
    }

    // Per language, in the order of CODES; "113n" is code 113 at night.
    private static final String[] CODES = {"113", "113n", "116", "119", "122", "266", "296", "302", "326", "332", "389"};

    private static final Map<String, String[]> TEXTS = Map.of(
            "en", new String[]{"Sunny", "Clear", "Partly cloudy", "Cloudy", "Overcast", "Light drizzle",
                    "Light rain", "Moderate rain", "Light snow", "Moderate snow",
                    "Moderate or heavy rain with thunder"},
            "uk", new String[]{"Сонячно", "Ясно", "Мінлива хмарність", "Хмарно", "Похмуро", "Легка мряка",
                    "Невеликий дощ", "Помірний дощ", "Невеликий сніг", "Помірний сніг",
                    "Помірний або сильний дощ з грозою"},
            "ru", new String[]{"Солнечно", "Ясно", "Переменная облачность", "Облачно", "Пасмурно", "Слабая морось",
                    "Небольшой дождь", "Умеренный дождь", "Небольшой снег", "Умеренный снег",
                    "Умеренный или сильный дождь с грозой"},
            "pl", new String[]{"Słonecznie", "Bezchmurnie", "Częściowe zachmurzenie", "Pochmurno",
                    "Zachmurzenie całkowite", "Lekka mżawka", "Słaby deszcz", "Umiarkowany deszcz", "Słaby śnieg",
                    "Umiarkowany śnieg", "Umiarkowany lub silny deszcz z burzą"},
            "de", new String[]{"Sonnig", "Klar", "Teilweise bewölkt", "Bewölkt", "Bedeckt", "Leichter Nieselregen",
                    "Leichter Regen", "Mäßiger Regen", "Leichter Schneefall", "Mäßiger Schneefall",
                    "Mäßiger oder starker Regen mit Gewitter"},
            "fr", new String[]{"Ensoleillé", "Clair", "Partiellement nuageux", "Nuageux", "Couvert", "Bruine légère",
                    "Pluie légère", "Pluie modérée", "Neige légère", "Neige modérée",
                    "Pluie modérée ou forte avec orage"},
            "es", new String[]{"Soleado", "Despejado", "Parcialmente nublado", "Nublado", "Cubierto",
                    "Llovizna ligera", "Lluvia ligera", "Lluvia moderada", "Nieve ligera", "Nieve moderada",
                    "Lluvia moderada o fuerte con tormenta"});

    static String of(int code, boolean day, String lang) {
        String key = code == 113 && !day ? "113n" : String.valueOf(code);
        String[] texts = TEXTS.getOrDefault(lang, TEXTS.get("en"));
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(key)) return texts[i];
        }
        return TEXTS.get("en")[0];
    }
}
