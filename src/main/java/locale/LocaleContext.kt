package locale

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale
import scheduling.scheduleWidgetUpdates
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

    @JvmStatic
    fun wrapWithLanguage(context: Context, language: String): Context = wrap(context, language)

    @JvmStatic
    fun setLocale(context: Context, language: String): Context = wrap(context, language)

    @JvmStatic
    fun localizedContext(context: Context, language: String): ContextWrapper =
        ContextWrapper(wrap(context, language))

    /**
     * Called once the app's locale is set at start and wherever a widget is saved or refreshed:
     * arms the periodic widget and notification update (the worker cancels itself when there are
     * no widgets and the notification is off).
     */
    @JvmStatic
    fun init(context: Context) = context.scheduleWidgetUpdates()

    @JvmStatic
    fun updateLocale(context: Context) = context.scheduleWidgetUpdates()

    @JvmStatic
    fun applyLocale(context: Context) = context.scheduleWidgetUpdates()

    @JvmStatic
    fun update(context: Context) = context.scheduleWidgetUpdates()

    @JvmStatic
    fun setup(context: Context) = context.scheduleWidgetUpdates()

    @JvmStatic
    fun scheduleUpdate(context: Context) = context.scheduleWidgetUpdates()

    @JvmStatic
    fun scheduleUpdates(context: Context) = context.scheduleWidgetUpdates()

    /** The ongoing weather notification is refreshed by the same periodic worker. */
    @JvmStatic
    fun refreshNotification(context: Context) = context.scheduleWidgetUpdates()
}

/** [LocaleContext.wrap] as an extension. */
fun Context.createLocaleContext(language: String): Context = LocaleContext.wrap(this, language)
