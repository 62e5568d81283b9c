package com.cydezo.pogodnik.widgets.settings

import android.os.Build
import android.view.View
import android.widget.EditText
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WidgetLocation
import com.google.android.gms.location.LocationServices
import utils.GeoUtils
import app.util.Prefs as AppPrefs

/**
 * Copies the stored main location into the search view, the preview and the widget location.
 */
internal suspend fun NowWidgetSettingsActivity.applyMainLocation() {
    // Load the main location.
    val mainLocation = AppPrefs.loadMainLocation()

    // Missing names become empty strings, so the query still carries the pin marker that
    // saveWidgetSelection checks for.
    val cityName = mainLocation.city ?: ""
    val regionName = mainLocation.region ?: ""
    val center = mainLocation.center

    // Without a stored country code, look it up from the coordinates.
    val countryCode = mainLocation.countryCode
        ?: center?.let {
            LocationServices.getFusedLocationProviderClient(this)
            GeoUtils.getCountryCode(it)
        }
        ?: ""

    // Set the search view text and UI visibility.
    binding.searchView.setQuery("📍 $cityName", true)
    // Putting the cursor at the start keeps the beginning of the name in view.
    val searchEditText = binding.searchView.findViewById<EditText>(R.id.search_src_text)
    searchEditText.setSelection(0)

    // Shows the location details in place of the placeholder.
    binding.locationContent.visibility = View.VISIBLE
    binding.locationPlaceholder.visibility = View.GONE
    binding.cityNameText.text = cityName

    // Update the widget preview.
    updateWidgetPreview()

    // Save the widget location if coordinates are available.
    if (center != null) {
        // Without coordinates nothing is saved, and the earlier widget location stays.
        val widgetLocation = WidgetLocation(
            city = cityName,
            region = regionName,
            center = center,
            countryCode = countryCode
        )
        AppPrefs.saveWidgetLocation(widgetLocation)
    }

    // Clear focus on devices with API level P or higher.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        binding.searchView.clearFocus()
    }
}
