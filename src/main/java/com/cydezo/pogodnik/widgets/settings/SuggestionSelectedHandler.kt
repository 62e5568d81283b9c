package com.cydezo.pogodnik.widgets.settings

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WidgetLocation
import app.util.Prefs as AppPrefs

/**
 * Runs when a suggestion is picked; the position is not used.
 */
class SuggestionSelectedHandler(private val activity: NowWidgetSettingsActivity) : (Suggestion?, Int) -> Unit {
    override fun invoke(suggestion: Suggestion?, position: Int) {
        // Hide the suggestions UI.
        activity.binding.suggestionsList.visibility = View.GONE
        // A null suggestion only shows the toast, and the stored widget location stays unchanged.
        if (suggestion != null) {
            // Update the search view with the selected city.
            activity.binding.searchView.setQuery("📍 ${suggestion.city}", false)
            // Putting the cursor at the start keeps the beginning of the city name in view.
            val searchEditText = activity.binding.searchView.findViewById<EditText>(R.id.search_src_text)
            searchEditText.setSelection(0)
            // The picked location is dropped from the search history.
            AppPrefs.removeHistoryLocation(suggestion)
            activity.binding.searchView.clearFocus()

            // Update the widget preview.
            activity.updateWidgetPreview()

            // Set the widget region text.
            activity.binding.cityNameText.text = suggestion.city

            // Save the widget location using the suggestion data.
            AppPrefs.saveWidgetLocation(
                WidgetLocation(
                    city = suggestion.city,
                    region = suggestion.region,
                    center = suggestion.center,
                    countryCode = suggestion.countryCode!!
                )
            )
        } else {
            // No suggestion could be loaded: show a no-connection message.
            Toast.makeText(activity, activity.getString(R.string.no_internet_title), Toast.LENGTH_LONG).show()
        }
    }
}
