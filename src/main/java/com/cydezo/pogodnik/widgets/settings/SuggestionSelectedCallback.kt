/*
 * Handles a choice from the location suggestions. A null suggestion only hides the progress view
 * and shows the no_internet_title toast. Otherwise the pinned city goes into the search field and
 * the title, the suggestion is passed to removeHistoryLocation, and the preview is refreshed. Then
 * the suggestion is saved as the widget's WidgetLocation.
 */
package com.cydezo.pogodnik.widgets.settings

import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.util.Prefs as AppPrefs
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WidgetLocation

class SuggestionSelectedCallback(
    private val activity: WidgetClockSettingsActivity
) : Function2<Suggestion?, Int, Unit> {

    override fun invoke(
        suggestion: Suggestion?,
        position: Int
    ) {
        activity.binding.progressOne.visibility = View.GONE

        if (suggestion != null) {
            val cityName = "\uD83D\uDCCD ${suggestion.city}"
            // Passing false puts the text in the field without submitting a new search.
            activity.binding.searchView.setQuery(cityName, false)
            activity.binding.searchView.findViewById<EditText>(R.id.search_src_text).setSelection(0)

            AppPrefs.removeHistoryLocation(suggestion)

            activity.binding.titleText.text = suggestion.city
            activity.binding.searchView.clearFocus()
            activity.updateWidgetPreview()

            AppPrefs.saveWidgetLocation(
                WidgetLocation(
                    city = suggestion.city,
                    region = suggestion.region,
                    center = suggestion.center,
                    countryCode = suggestion.countryCode!!
                )
            )
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet_title), Toast.LENGTH_LONG)
                .show()
        }
    }
}
