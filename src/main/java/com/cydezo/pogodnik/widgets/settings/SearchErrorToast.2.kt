package com.cydezo.pogodnik.widgets.settings

import android.widget.Toast
import com.cydezo.pogodnik.R

class SearchErrorToast(private val activity: WidgetClockSettingsActivity) : (String) -> Unit {
    /**
     * The query is ignored, so every failure shows the same message.
     */
    override fun invoke(query: String) {
        Toast.makeText(activity, activity.getText(R.string.search_error), Toast.LENGTH_SHORT).show()
    }
}
