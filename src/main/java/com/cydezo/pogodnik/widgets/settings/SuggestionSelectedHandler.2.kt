package com.cydezo.pogodnik.widgets.settings

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WidgetLocation
import app.util.AppPrefs

class SuggestionSelectedHandler(
    private val activity: WidgetDaysOnlySettingsActivity
) : (Suggestion?, Int) -> Unit {

    override fun invoke(suggestion: Suggestion?, position: Int) {
        activity.binding.progressOne.visibility = View.GONE
        if (suggestion != null) {
            activity.binding.searchView.setQuery("\uD83D\uDCCD ${suggestion.city}", false)
            val searchEditText = activity.binding.searchView.findViewById<EditText>(
                R.id.search_src_text
            )
            searchEditText.setSelection(0)
            AppPrefs.removeHistoryLocation(suggestion)
            activity.binding.titleText.text = suggestion.city
            activity.binding.searchView.clearFocus()
            activity.updateWidgetPreview()

            val userLocation = WidgetLocation(
                city = suggestion.city,
                region = suggestion.region,
                center = suggestion.center,
                countryCode = suggestion.countryCode!!
            )
            AppPrefs.saveWidgetLocation(userLocation)
        } else {
            Toast.makeText(
                activity,
                activity.getString(R.string.no_internet_title),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
