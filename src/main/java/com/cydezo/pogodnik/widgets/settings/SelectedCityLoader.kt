/*
 * Prefills the widget settings screen with the app's main saved location. It puts the city in the
 * search box behind the marker prefix that saveWidget checks, switches to the preview frame and
 * refreshes the preview. When the location has a center, it also stores it as the widget location
 * that saveWidget later reads.
 */
package com.cydezo.pogodnik.widgets.settings

import android.os.Build
import android.view.View
import android.widget.EditText
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WidgetLocation
import com.google.android.gms.location.LocationServices
import app.util.Prefs as AppPrefs
import utils.GeoUtils

suspend fun WidgetDaysOnlySettingsActivity.loadSelectedCity() {

    val userLocation: Suggestion = AppPrefs.loadMainLocation()
    val city = userLocation.city ?: ""
    val region = userLocation.region ?: ""
    val center = userLocation.center
    // Without a stored country code, look it up from the city center
    val countryCode = userLocation.countryCode ?: center?.let {
        LocationServices.getFusedLocationProviderClient(this)
        GeoUtils.getCountryCode(it)
    } ?: ""

    binding.searchView.setQuery("\uD83D\uDCCD $city", true)
    val searchEditText = binding.searchView.findViewById<EditText>(R.id.search_src_text)
    searchEditText.setSelection(0)
    binding.frameThree.visibility = View.VISIBLE
    binding.frameOne.visibility = View.GONE
    binding.titleText.text = city
    updateWidgetPreview()

    // Without a center nothing is stored, so any earlier widget location stays in place.
    center?.let {
        val widgetLocation = WidgetLocation(
            city = city,
            region = region,
            center = center,
            countryCode = countryCode
        )
        AppPrefs.saveWidgetLocation(widgetLocation)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        binding.searchView.clearFocus()
    }
}
