/*
 * Handles a tap on a place suggestion. The city is written into the search box after the marker
 * that saveWidgetSettings checks for, removed from history, shown as the title and saved as the
 * widget location. A null suggestion only hides the spinner and shows a no-internet toast.
 */
package com.cydezo.pogodnik.widgets.settings

import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.util.Prefs as AppPrefs
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WidgetLocation

// Adapter to handle suggestion clicks
class SuggestionSelectedAction(
    private val activity: WidgetDaysSettingsActivity
) : (Suggestion?, Int) -> Unit {
    /**
     * A null suggestion is reported as a no-internet toast. position is not used.
     */
    override fun invoke(suggestion: Suggestion?, position: Int) {
        // The spinner is hidden in both branches.
        activity.binding.progressOne.visibility = View.GONE
        
        if (suggestion != null) {
            // Update search view
            val query = "\uD83D\uDCCD ${suggestion.city}"
            activity.binding.searchView.setQuery(query, false)
            // Putting the cursor at the start keeps the marker at the front of the query in view.
            activity.binding.searchView.findViewById<EditText>(R.id.search_src_text).setSelection(0)
            
            AppPrefs.removeHistoryLocation(suggestion)
            
            // Update UI
            activity.binding.titleText.text = suggestion.city
            activity.binding.searchView.clearFocus()
            
            activity.updateWidgetPreview()
            // This call throws if the suggestion has no countryCode. The preview above is redrawn
            // before the new location is stored.
            AppPrefs.saveWidgetLocation(WidgetLocation(suggestion.city, suggestion.region, suggestion.center, suggestion.countryCode!!))
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet_title), Toast.LENGTH_LONG).show()
        }
    }
}
