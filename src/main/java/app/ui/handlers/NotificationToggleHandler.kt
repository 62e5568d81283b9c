package app.ui.handlers

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.work.impl.f0_2
import app.startup.LocaleContext
import app.util.AppPrefs
import app.weather.WeatherDescriptions
import app.weather.notification.ForecastSlot
import app.weather.notification.TomorrowNotifications
import app.weather.notification.WeatherFetcher
import app.weather.notification.WeatherNotificationBuilder
import com.cydezo.pogodnik.NotificationsActivity
import com.google.android.material.datepicker.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationToggleHandler(
    private val activity: NotificationsActivity
) : (Int, ForecastSlot, Boolean) -> Unit {

    override fun invoke(typeOfNot: Int, slot: ForecastSlot, isChecked: Boolean) {
        when (typeOfNot) {
            0 -> {
                if (isChecked) {
                    val manager = TomorrowNotifications(activity)
                    CoroutineScope(Dispatchers.Main).launch {
                        WeatherFetcher(activity).fetchIfOnline()?.let { notification ->
                            WeatherNotificationBuilder(manager).show(notification)
                        }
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
                    val locale = WeatherDescriptions
                        .toLocale(AppPrefs.getLanguage2())
                        .language
                        .split("_")
                        .first()
                    val localeContext = LocaleContext.wrap(activity, locale)
                    val workManager = f0_2.q(localeContext)
                    workManager.m("DailyWorker")
                    Log.d("WorkManager", "DailyWorker canceled")
                }
                g_2.r("tomorrow_notification_allow", isChecked)
            }

            1 -> {
                g_2.r("weather_notification_allow", isChecked)
                if (!isChecked) {
                    val lang = WeatherDescriptions
                        .toLocale(AppPrefs.getLanguage2())
                        .language
                        .split("_")
                        .first()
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
                    if (AppPrefs.isWeatherNotificationAllowed()) {
                        WeatherFetcher(activity).fetchIfOnline()
                        LocaleContext.refreshNotification(activity)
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
