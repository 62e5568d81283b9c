/*
 * Shows a short toast with the fixed search-error string, ignoring the message text it is given.
 */
package com.cydezo.pogodnik.widgets.settings

import android.widget.Toast
import com.cydezo.pogodnik.R

class DaysOnlySearchErrorToast(private val activity: WidgetDaysOnlySettingsActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(activity, activity.getText(R.string.search_error), Toast.LENGTH_SHORT).show()
    }
}
