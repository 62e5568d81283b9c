/*
 * Loads the user's main saved location into the hours-only widget settings screen and makes it the
 * widget's location. It reads the main location from preferences and, when the country code is
 * missing but coordinates exist, fills it in from the coordinates. It then shows the city in the
 * search field and location panel and refreshes the preview. The location is stored as the widget
 * location only when a center exists.
 */
package com.cydezo.pogodnik.widgets.settings

import android.view.View
import android.widget.EditText
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WidgetLocation
import com.google.android.gms.location.LocationServices
import app.util.Prefs as AppPrefs

/**
 * Восстановление основного местоположения пользователя
 */
suspend fun WidgetHoursOnlySettingsActivity.restoreMainLocation() {
    val mainLocation = AppPrefs.loadMainLocation()

    val city = mainLocation.city ?: ""
    val region = mainLocation.region ?: ""
    val center = mainLocation.center
    var countryCode = mainLocation.countryCode

    // The lookup runs only when no country code was stored and coordinates exist; without a center
    // the code stays null and becomes an empty string below.
    if (countryCode == null && center != null) {
        // Клиент геолокации создаётся, но результат не используется
        LocationServices.getFusedLocationProviderClient(this)
        countryCode = utils.GeoUtils.getCountryCode(center) ?: ""
    }

    val countryCodeValue = countryCode ?: ""

    // The pin prefix marks the query as a chosen location, and saveWidgetAndClose refuses to save
    // without it.
    binding.searchView.setQuery("📍 $city", true)

    binding.searchView.findViewById<EditText>(R.id.search_src_text).setSelection(0)
    binding.locationLayout.visibility = View.VISIBLE
    binding.noLocationLayout.visibility = View.GONE
    binding.cityText.text = city

    updateWidgetPreview()

    // With a null center nothing is written, so any earlier widget location in preferences stays
    // in place.
    center?.let {
        AppPrefs.saveWidgetLocation(
            WidgetLocation(
                city = city,
                region = region,
                center = it,
                countryCode = countryCodeValue
            )
        )
    }

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        binding.searchView.clearFocus()
    }
}
