package weather

import java.util.Locale

private val languageCode = Regex("[a-z]{2,3}([_-][A-Za-z0-9]+)*")

/**
 * The stored language is the native name picked in the settings list ("English", "Polski"). A
 * bare code such as the device default "en" or "uk_UA" becomes that language's native name, with
 * a capital first letter ("English", "Українська"); a name is returned unchanged.
 */
fun String.normalizeLanguage(): String {
    if (!matches(languageCode)) return this
    val locale = Locale.forLanguageTag(replace('_', '-'))
    val name = locale.getDisplayLanguage(locale)
    if (name.isEmpty()) return this
    return name.replaceFirstChar { it.titlecase(locale) }
}
