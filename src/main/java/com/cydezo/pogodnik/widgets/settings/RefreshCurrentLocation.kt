/*
 * Copies the app's main saved location into the widget settings screen and stores it as the
 * widget's location. It reads the city, region, center and country code, and any missing text
 * value becomes an empty string. It shows the pinned city in the search field and the subtitle,
 * shows frame three and hides frame one, then refreshes the preview. After that it saves a
 * WidgetLocation.
 */
package com.cydezo.pogodnik.widgets.settings

import android.os.Build
import android.view.View
import android.widget.EditText
import app.util.Prefs as AppPrefs
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WidgetLocation
import com.google.android.gms.location.LocationServices
import utils.GeoUtils

suspend fun WidgetClockSettingsActivity.refreshCurrentLocation() {
    val mainLocation = AppPrefs.loadMainLocation()
    val cityName = mainLocation.city ?: ""
    val regionName = mainLocation.region ?: ""
    val center = mainLocation.center
    var countryCode = mainLocation.countryCode ?: ""
    // The country code is looked up from the coordinates when it was not stored
    if (mainLocation.countryCode == null && center != null) {
        LocationServices.getFusedLocationProviderClient(this)
        countryCode = GeoUtils.getCountryCode(center) ?: ""
    }
    val pinnedCity = "\uD83D\uDCCD $cityName"
    // Passing true also submits the query.
    binding.searchView.setQuery(pinnedCity, true)
    binding.searchView.findViewById<EditText>(R.id.search_src_text).setSelection(0)
    binding.frameThree.visibility = View.VISIBLE
    binding.frameOne.visibility = View.GONE
    binding.subtitleText.text = cityName
    updateWidgetPreview()

    // No widget location is saved when the main location has no center, although the screen has
    // already been updated.
    center?.let { center ->
        AppPrefs.saveWidgetLocation(
            WidgetLocation(
                city = cityName,
                region = regionName,
                center = center,
                countryCode = countryCode
            )
        )
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        binding.searchView.clearFocus()
    }
}
