/*
 * Sets up app-wide state when the process starts and refreshes home-screen widgets. onCreate
 * initializes preferences before anything reads them, starts the API provider and notification
 * schedule, then applies the saved theme and locale and schedules widget updates. When a network
 * is active, it broadcasts an update to every widget class. updateWidget sends that broadcast for
 * one widget class from an IO coroutine, so the refresh does not block startup.
 */
package com.cydezo.pogodnik

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.cydezo.pogodnik.widgets.ClockWidget
import com.cydezo.pogodnik.widgets.DaysOnlyWidget
import com.cydezo.pogodnik.widgets.DaysWidget
import com.cydezo.pogodnik.widgets.HoursOnlyWidget
import com.cydezo.pogodnik.widgets.HoursWidget
import com.cydezo.pogodnik.widgets.NowWidget
import com.google.firebase.analytics.FirebaseAnalytics
import locale.LocaleContext
import scheduling.scheduleWidgetUpdates
import app.notifications.NotificationScheduler
import java.util.Locale
import app.ui.handlers.ForegroundNetworkWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.jakewharton.threetenabp.AndroidThreeTen
import app.util.Prefs as AppPrefs
import weather.WeatherDescriptions
import network.WeatherApiProvider

open class MyApplication : Application() {
    /**
     * Each of the six widget classes gets its own coroutine and broadcast.
     */
    fun updateAllWidgets() {
        updateWidget(NowWidget::class.java)
        updateWidget(HoursWidget::class.java)
        updateWidget(HoursOnlyWidget::class.java)
        updateWidget(DaysWidget::class.java)
        updateWidget(DaysOnlyWidget::class.java)
        updateWidget(ClockWidget::class.java)
    }
    fun updateWidget(widgetClass: Class<*>) {
        // A new scope is created on each call and is tied to no lifecycle. The launched work is
        // not awaited, so callers, including onCreate, carry on at once.
        CoroutineScope(Dispatchers.IO).launch {
            // Ask every placed widget of this class to refresh
            val widgetIds = AppWidgetManager.getInstance(this@MyApplication)
                .getAppWidgetIds(ComponentName(this@MyApplication, widgetClass))
            // An explicit intent to the widget class. When no widget of that class is placed, the
            // ID array is empty and the broadcast is still sent.
            val intent = Intent(this@MyApplication, widgetClass).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            }
            sendBroadcast(intent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before the AppPrefs getters used below for theme and language.
        AppPrefs.init(this)
        WeatherApiProvider.init(this)
        NotificationScheduler.schedule(this)
        val analytics = FirebaseAnalytics.getInstance(this)
        // Load theme and language preferences
        val theme = AppPrefs.getAppTheme()
        // The saved language is turned into a Locale by WeatherDescriptions, and only its language
        // code is kept.
        var selectedLanguageCode = WeatherDescriptions.toLocale(AppPrefs.getLanguage()).language

        // Apply the saved theme at the application level
        if (theme == "Dark") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else if (theme == "Light") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }

        if (selectedLanguageCode == null) {
            selectedLanguageCode = Locale.getDefault().language
        }

        // Apply the saved locale at the application level
        val localizedContext = LocaleContext.wrap(this, selectedLanguageCode)
        // Updates the application's own resources, so strings loaded through the application
        // context use the chosen language; activities apply it again in attachBaseContext.
        @Suppress("DEPRECATION")
        resources.updateConfiguration(localizedContext.resources.configuration, resources.displayMetrics)
        scheduleWidgetUpdates()

        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // For Android 6.0 (API level 23) and above
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                // On API 23 and above, only Wi-Fi or cellular transports trigger updates, so an
                // Ethernet-only connection does not. Below 23, any connected network does.
                if (capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                    // Internet available -> trigger updates
                    updateAllWidgets()
                }
            }
        } else {
            // For older versions (API < 23)
            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                updateAllWidgets()
            }
        }
        // One-time registration of the time-zone rules initializer
        AndroidThreeTen.init(this)
        // Watches activity lifecycle events for the whole process; the application itself is
        // passed to the watcher.
        registerActivityLifecycleCallbacks(ForegroundNetworkWatcher(this))
    }
}
