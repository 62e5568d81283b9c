package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import weather.WeatherDescriptions

/**
 * Wraps a context in the app language. The language may be a code ("pl", "uk_UA") or the native
 * name stored by the settings ("Polski"); both go through [WeatherDescriptions.toLocale]. The
 * default locale follows, so Locale.getDefault() reads the app language afterwards.
 */
object LocaleContext {

    @JvmStatic
    fun wrap(context: Context, language: String): Context {
        val locale = WeatherDescriptions.toLocale(language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        return context.createConfigurationContext(config)
    }
}
