package weather

import android.content.Context
import com.cydezo.pogodnik.api.data.Hourly
import com.cydezo.pogodnik.api.data.WeatherDesc
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.api.search.Feature
import java.util.Locale

/**
 * The app language and the weather texts in it. The settings store a language as its native name
 * ("Polski"); a code ("pl", "uk_UA") is accepted too. Weather descriptions come from the
 * response's lang_xx list for that language, falling back to the English weatherDesc.
 */
object WeatherDescriptions {

    /** Native names of the settings list, with their language codes. */
    private val languageCodes = mapOf(
        "English" to "en", "Українська" to "uk", "Русский" to "ru", "Shqiptare" to "sq", "አማርኛ" to "am",
        "العربية" to "ar", "հայ" to "hy", "Azerbaijani" to "az", "Jawi" to "jv", "বাংলা" to "bn",
        "बिहारी" to "bh", "Bosanski" to "bs", "Български" to "bg", "မြန်မာ" to "my", "Català" to "ca",
        "简体中文" to "zh", "Hrvatski" to "hr", "Čeština" to "cs", "Dansk" to "da", "Deutsch" to "de",
        "Nederlands" to "nl", "Eesti keel" to "et", "Tagalog" to "tl", "Suomi" to "fi", "Français" to "fr",
        "Fulfulde" to "ff", "ქართული" to "ka", "Ελληνικά" to "el", "ગુજરાતી" to "gu", "Hausa" to "ha",
        "हिंदी" to "hi", "Magyar" to "hu", "Igbo" to "ig", "Bahasa Indonesia" to "id", "Íslenskur" to "is",
        "Italiano" to "it", "日本語" to "ja", "ಕನ್ನಡ" to "kn", "Қазақ тілі" to "kk", "ខ្មែរ" to "km",
        "한국어" to "ko", "ລາວ" to "lo", "Latviski" to "lv", "Lietuvis" to "lt", "Македонски" to "mk",
        "Melayu" to "ms", "മലയാളം" to "ml", "मराठी" to "mr", "नेपाली" to "ne", "Norsk" to "no",
        "ଓଡ଼ିଆ" to "or", "Afaan Oromoo" to "om", "پښتو" to "ps", "فارسی" to "fa", "Polski" to "pl",
        "Português" to "pt", "ਪੰਜਾਬੀ" to "pa", "Română" to "ro", "Српски" to "sr", "سنڌي" to "sd",
        "සිංහල" to "si", "Slovenčina" to "sk", "Slovenski" to "sl", "Español" to "es", "Basa Sunda" to "su",
        "Kiswahili" to "sw", "Svenska" to "sv", "தமிழ்" to "ta", "తెలుగు" to "te", "ไทย" to "th",
        "Türkçe" to "tr", "اردو" to "ur", "Tiếng Việt" to "vi", "isiXhosa" to "xh", "אידיש" to "yi",
        "Zulu" to "zu"
    )

    private val languageCode = Regex("[a-zA-Z]{2,3}([_-][A-Za-z0-9]+)*")

    /** The Locale of a native language name or a language code; unknown names give the default. */
    @JvmStatic
    fun toLocale(language: String): Locale {
        val name = language.trim()
        languageCodes[name]?.let { return Locale(it) }
        if (name.matches(languageCode)) return Locale.forLanguageTag(name.replace('_', '-'))
        return Locale.getAvailableLocales().firstOrNull {
            it.language.isNotEmpty() && it.getDisplayLanguage(it).equals(name, ignoreCase = true)
        }?.let { Locale(it.language) } ?: Locale.getDefault()
    }

    /** A BCP 47 tag for speech recognition in the given language. */
    @JvmStatic
    fun getSpeechLocale(language: String): String = toLocale(language).toLanguageTag()

    /** The native name of a stored language, as the settings list shows it. */
    @JvmStatic
    fun toLegacyLanguage(language: String): String {
        if (language in languageCodes) return language
        val code = toLocale(language).language
        return languageCodes.entries.firstOrNull { it.value == code }?.key ?: language
    }

    /**
     * The description of hour [hourIndex] of day [dayIndex] in [language] (a code such as "pl"),
     * or "" when the response has no such hour.
     */
    @JvmStatic
    fun describe(response: WeatherResponse, language: String, dayIndex: Int, hourIndex: Int, context: Context): String {
        val hour = response.data.weather?.getOrNull(dayIndex)?.hourly?.getOrNull(hourIndex) ?: return ""
        return localized(hour, language.split("_", "-").first())?.firstOrNull()?.value
            ?: hour.weatherDesc.firstOrNull()?.value ?: ""
    }

    /** The place's own name in [language] where the geocoder sent one. */
    @JvmStatic
    fun localizedName(feature: Feature, language: String): String = when (language) {
        "en" -> feature.text_en
        "ru" -> feature.text_ru
        else -> null
    } ?: feature.text

    private fun localized(hour: Hourly, language: String): List<WeatherDesc>? = when (language) {
        "ar" -> hour.lang_ar
        "bn" -> hour.lang_bn
        "bg" -> hour.lang_bg
        "zh" -> hour.lang_zh
        "cs" -> hour.lang_cs
        "da" -> hour.lang_da
        "nl" -> hour.lang_nl
        "fi" -> hour.lang_fi
        "fr" -> hour.lang_fr
        "de" -> hour.lang_de
        "el" -> hour.lang_el
        "hi" -> hour.lang_hi
        "hu" -> hour.lang_hu
        "it" -> hour.lang_it
        "jv" -> hour.lang_jv
        "ja" -> hour.lang_ja
        "ko" -> hour.lang_ko
        "mr" -> hour.lang_mr
        "pl" -> hour.lang_pl
        "pt" -> hour.lang_pt
        "pa" -> hour.lang_pa
        "ro" -> hour.lang_ro
        "ru" -> hour.lang_ru
        "sr" -> hour.lang_sr
        "si" -> hour.lang_si
        "sk" -> hour.lang_sk
        "es" -> hour.lang_es
        "sv" -> hour.lang_sv
        "ta" -> hour.lang_ta
        "te" -> hour.lang_te
        "tr" -> hour.lang_tr
        "ur" -> hour.lang_ur
        "vi" -> hour.lang_vi
        "zu" -> hour.lang_zu
        "en" -> hour.lang_en
        "uk" -> hour.lang_uk
        else -> null
    }
}
