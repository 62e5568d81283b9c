package com.cydezo.pogodnik.widgets.settings

import android.widget.Toast
import com.cydezo.pogodnik.R

class SearchErrorToast(private val activity: WidgetHoursOnlySettingsActivity) : Function1<String?, Unit> {
    /**
     * The error message passed in is ignored; the fixed search_error text always shows.
     */
    override fun invoke(it: String?) {
        Toast.makeText(activity, activity.getText(R.string.search_error), Toast.LENGTH_SHORT).show()
    }

}
