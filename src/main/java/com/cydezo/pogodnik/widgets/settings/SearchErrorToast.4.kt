package com.cydezo.pogodnik.widgets.settings

import android.widget.Toast
import com.cydezo.pogodnik.R

/**
 * Callback taking the query; the query is ignored and every failure shows the same search error
 * text.
 */
class SearchErrorToast(private val activity: WidgetHoursSettingsActivity) : (String) -> Unit {
    override fun invoke(query: String) {
        Toast.makeText(activity, activity.getText(R.string.search_error), Toast.LENGTH_SHORT).show()
    }
}
