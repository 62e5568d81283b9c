package com.cydezo.pogodnik.widgets.settings

import android.os.Build
import android.view.View
import android.widget.EditText
import app.util.AppPrefs
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WidgetLocation

/**
 * Applies main location to the widget
 */
@Suppress("NAME_SHADOWING")
suspend fun applyMainLocation(activity: WidgetDaysSettingsActivity) = with(activity) {
    val myLocation = AppPrefs.loadMainLocation()
    val city = myLocation.city ?: ""
    val region = myLocation.region ?: ""
    val center = myLocation.center
    // A stored country code wins. Otherwise it is looked up from center, and it falls back to an
    // empty string when neither exists.
    val countryCode = myLocation.countryCode ?: (if (center != null) getCityNameFromLocation(activity, center) else null) ?: ""

    binding.searchView.apply {
        val queryText = "\uD83D\uDCCD $city"
        // Unlike SuggestionSelectedAction, this submits the query.
        setQuery(queryText, true)
        findViewById<EditText>(R.id.search_src_text).setSelection(0)
    }
    binding.frameThree.visibility = View.VISIBLE
    binding.frameOne.visibility = View.GONE
    binding.titleText.text = city
    updateWidgetPreview()
    // Save the location
    if (center != null) {
        AppPrefs.saveWidgetLocation(WidgetLocation(city, region, center, countryCode))
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) binding.searchView.clearFocus()
}
