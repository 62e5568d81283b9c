/*
 * Acts as a String callback that shows a short toast with the fixed search-error text, ignoring
 * the message passed in.
 */
package com.cydezo.pogodnik.widgets.settings

import android.widget.Toast
import com.cydezo.pogodnik.R

internal class SearchErrorToast(
    private val activity: NowWidgetSettingsActivity,
) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(activity, activity.getText(R.string.search_error), Toast.LENGTH_SHORT).show()
    }
}
