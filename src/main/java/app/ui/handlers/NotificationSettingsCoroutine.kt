/*
 * Points the notification settings at the saved main location. It shows the city in the search
 * field, copies city, region, coordinates and country code into the "tomorrow" preferences, and
 * writes a summary of city plus next notification time. The date in that summary is chosen by
 * comparing the current time with the first forecast slot.
 */
package app.ui.handlers

import android.view.View
import android.widget.EditText
import app.util.Prefs as AppPrefs
import app.util.TimeFormatUtils
import com.cydezo.pogodnik.ForecastSlots
import com.cydezo.pogodnik.NotificationsSettingsActivity
import com.cydezo.pogodnik.R
import com.google.android.gms.location.LocationServices
import utils.GeoUtils

internal suspend fun NotificationsSettingsActivity.updateNotificationLocation() {
    val mainLocation = AppPrefs.loadMainLocation()
    // Passing true as the second argument submits the query as well as setting the text; the
    // cursor is then moved to the start and focus cleared.
    binding.searchView.setQuery("📍 ${mainLocation.city}", true)
    binding.searchView.findViewById<EditText>(R.id.search_src_text).setSelection(0)
    binding.searchView.clearFocus()
    binding.frameTop.visibility = View.GONE
    AppPrefs.resetFollowTomorrow()
    // Инициализация клиента геолокации
    LocationServices.getFusedLocationProviderClient(this)
    // These steps overwrite all four "tomorrow" location values from the main location, after the
    // follow flag has been reset.
    AppPrefs.saveTomorrowLocation(AppPrefs.loadMainLocation().city)
    AppPrefs.saveTomorrowRegion(AppPrefs.loadMainLocation().region)
    AppPrefs.saveTomorrowCoordinates(AppPrefs.loadMainLocation().center)
    val mainSuggestion = AppPrefs.loadMainLocation()
    // A null country code falls back to the country code looked up from the center.
    AppPrefs.saveTomorrowCountryCode(mainSuggestion.countryCode ?: GeoUtils.getCountryCode(mainSuggestion.center).orEmpty())
    val slots = ForecastSlots.getSlots()
    // Both values are compared as plain integers: a current value of 1430 against a slot "800"
    // gives 630, which is not negative, so the slot has passed and tomorrow's date is shown. An
    // equal time, which gives 0, also counts as passed. This needs at least one slot, and its time
    // must parse as an integer or `parseInt` throws.
    val timeText = if (
        TimeFormatUtils.currentHourMinuteInt() - Integer.parseInt(slots[0].time) >= 0
    ) {
        getString(
            R.string.notification_time_template,
            TimeFormatUtils.formatTimeFromInt(Integer.parseInt(slots[0].time)),
            TimeFormatUtils.tomorrowDateText()
        )
    } else {
        getString(
            R.string.notification_time_template,
            TimeFormatUtils.formatTimeFromInt(Integer.parseInt(slots[0].time)),
            TimeFormatUtils.currentDateText()
        )
    }
    val displayText = "${AppPrefs.loadMainLocation().city} | $timeText"
    binding.countText.text = displayText
    binding.searchView.isActivated = true
}
