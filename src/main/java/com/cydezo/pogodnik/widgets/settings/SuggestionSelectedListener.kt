/*
 * Handles a tap in the location suggestion list as a function object that receives the suggestion
 * and its position. The list is hidden in every case. A non-null suggestion gets a pin-prefixed
 * query, is removed from history, is shown as the city and is saved as the widget location after a
 * preview refresh. A null suggestion shows only a no-internet toast.
 */
package com.cydezo.pogodnik.widgets.settings

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WidgetLocation
import app.util.Prefs as AppPrefs

/**
 * Обработчик выбора местоположения из списка
 */
class SuggestionSelectedListener(
    private val activity: WidgetHoursOnlySettingsActivity
) : (Suggestion?, Int) -> Unit {
    override fun invoke(
        suggestion: Suggestion?,
        position: Int
    ) {
        activity.binding.suggestionsList.visibility = View.GONE

        if (suggestion != null) {
            // Unlike restoreMainLocation, the query is set without submitting, and the pin prefix
            // lets saveWidgetAndClose accept it.
            activity.binding.searchView.setQuery("📍 " + suggestion.city, false)

            activity.binding.searchView.findViewById<EditText>(R.id.search_src_text).setSelection(0)

            // The chosen suggestion is dropped from the stored location history before the widget
            // location is saved.
            AppPrefs.removeHistoryLocation(suggestion)
            activity.binding.cityText.text = suggestion.city
            activity.binding.searchView.clearFocus()

            activity.updateWidgetPreview()

            AppPrefs.saveWidgetLocation(
                WidgetLocation(
                    city = suggestion.city,
                    region = suggestion.region,
                    center = suggestion.center,
                    countryCode = suggestion.countryCode !!
                )
            )

        } else {
            Toast.makeText(
                activity,
                activity.getString(R.string.no_internet_title),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
