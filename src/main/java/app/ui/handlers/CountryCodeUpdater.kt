/*
 * Suspends until the given activity has updated its country code.
 */
package app.ui.handlers

import com.cydezo.pogodnik.MainActivity

suspend fun updateCountryCodeOf(activity: MainActivity) {

    // Обновляем код страны
    activity.updateCountryCode()
}
