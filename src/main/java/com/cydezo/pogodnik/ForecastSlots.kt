/*
 * Builds the two notification slots fresh from the settings on every call, so a settings change
 * shows on the next call. The current-weather slot follows the main place, or else the last one.
 */
package com.cydezo.pogodnik

import app.util.Prefs as AppSettings
import app.weather.notification.ForecastSlot

/**
 * The two notifications, read from the settings: 0 = tomorrow's forecast at the chosen time,
 * 1 = the ongoing current-weather notification.
 */
object ForecastSlots {

    @JvmStatic
    fun getSlots(): List<ForecastSlot> {
        val prefs = AppSettings.getPrefs()
        // A main place whose center is "London" is taken as none saved, so the last location's
        // city is used instead.
        val currentCity = if (AppSettings.loadMainLocation().center == "London") AppSettings.loadLastLocation().city
        else AppSettings.loadMainLocation().city
        // With nothing stored, the tomorrow slot's time is "800" and it is allowed.
        return listOf(
            ForecastSlot(
                prefs.getInt("tomorrow_notification_time", 800).toString(),
                R.string.notification_tomorrow_name,
                R.string.notification_tomorrow_name,
                R.string.notification_tomorrow_desc,
                prefs.getBoolean("tomorrow_notification_allow", true),
                AppSettings.getTomorrowLocation().orEmpty()
            ),
            ForecastSlot(
                "0",
                R.string.notification_current_name,
                R.string.notification_current_name,
                R.string.notification_current_desc,
                AppSettings.isWeatherNotificationAllowed(),
                currentCity
            )
        )
    }
}
