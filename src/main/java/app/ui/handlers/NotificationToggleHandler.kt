/*
 * Reacts to a notification switch in NotificationsActivity: typeOfNot 0 stores the
 * "tomorrow_notification_allow" flag, 1 stores "weather_notification_allow", and any other value
 * does nothing. For each type it records the switch in preferences, logs an analytics event named
 * after the new state, and either turns the feature on after asking for notification permission or
 * stops it. Turning the next-day one on shows a notification at once and schedules a daily one,
 * while turning it off cancels the unique "DailyWorker" work. Turning the other off cancels
 * notification 1, and turning it on starts a fetch if online and schedules widget updates.
 */
package app.ui.handlers

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.core.content.edit
import androidx.work.WorkManager
import locale.LocaleContext
import scheduling.scheduleWidgetUpdates
import app.util.Prefs as AppPrefs
import weather.WeatherDescriptions
import app.weather.notification.ForecastSlot
import app.weather.notification.TomorrowNotifications
import app.weather.notification.WeatherFetcher
import com.cydezo.pogodnik.NotificationsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements the three-argument function type, so an instance can be passed wherever that function
 * type is expected.
 */
class NotificationToggleHandler(
    private val activity: NotificationsActivity
) : (Int, ForecastSlot, Boolean) -> Unit {

    override fun invoke(typeOfNot: Int, slot: ForecastSlot, isChecked: Boolean) {
        when (typeOfNot) {
            0 -> {
                if (isChecked) {
                    val manager = TomorrowNotifications(activity)
                    // The immediate notification runs in a new main-thread coroutine scope that is
                    // not bound to the activity's lifecycle, and the handler does not wait for it.
                    CoroutineScope(Dispatchers.Main).launch {
                        manager.showNotification()
                    }
                    activity.firebaseAnalytics.logEvent("push_tomr_on",
                        Bundle().apply {
                            putString("button_name", "push_tomr_toggle")
                            putString("button_action", "push_tomr_on")
                        }
                    )
                    activity.requestNotificationPermission()
                    val notificationScheduler = TomorrowNotifications(activity)
                    notificationScheduler.scheduleDailyNotification()
                } else {
                    activity.firebaseAnalytics.logEvent("push_tomr_off",
                        Bundle().apply {
                            putString("button_name", "push_tomr_toggle")
                            putString("button_action", "push_tomr_off")
                        }
                    )
                    // Takes the part of the app language's locale before any underscore, so
                    // "pt_BR" gives "pt", and wraps the activity in a context for that language
                    // before reaching WorkManager.
                    val locale = WeatherDescriptions
                        .toLocale(AppPrefs.getLanguage())
                        .language
                        .split("_")
                        .first()
                    val localeContext = LocaleContext.wrap(activity, locale)
                    val workManager = WorkManager.getInstance(localeContext)
                    // Cancelling by the unique name stops the queued daily work.
                    workManager.cancelUniqueWork("DailyWorker")
                    Log.d("WorkManager", "DailyWorker canceled")
                }
                // Written after both branches, so the stored flag follows the switch both ways.
                AppPrefs.getPrefs().edit { putBoolean("tomorrow_notification_allow", isChecked) }
            }

            1 -> {
                // Stored first, before the permission request and the allowed check below.
                AppPrefs.getPrefs().edit { putBoolean("weather_notification_allow", isChecked) }
                if (!isChecked) {
                    val lang = WeatherDescriptions
                        .toLocale(AppPrefs.getLanguage())
                        .language
                        .split("_")
                        .first()
                    // The same language-prefix step as for type 0 gives the context used to get
                    // the notification manager.
                    val loc = LocaleContext.wrap(activity, lang)
                    (loc.getSystemService(Context.NOTIFICATION_SERVICE)
                            as NotificationManager).cancel(1)
                    activity.firebaseAnalytics.logEvent("n_cur_off",
                        Bundle().apply {
                            putString("button_name", "n_cur_toggle")
                            putString("button_action", "n_cur_off")
                        }
                    )
                } else {
                    activity.requestNotificationPermission()
                    // The fetch, the widget scheduling and the "n_cur_on" event only happen when
                    // this check passes after the flag was just set.
                    if (AppPrefs.isWeatherNotificationAllowed()) {
                        WeatherFetcher(activity).fetchIfOnline()
                        activity.scheduleWidgetUpdates()
                        activity.firebaseAnalytics.logEvent("n_cur_on",
                            Bundle().apply {
                                putString("button_name", "n_cur_toggle")
                                putString("button_action", "n_cur_on")
                            }
                        )
                    }
                }
            }
        }
    }
}
