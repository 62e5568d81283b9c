/*
 * Shows a short toast with the fixed search error text over the given settings activity whenever
 * this function is invoked.
 */
package com.cydezo.pogodnik.widgets.settings

import android.widget.Toast
import com.cydezo.pogodnik.R

internal class DaysSearchErrorToast(
    private val activity: WidgetDaysSettingsActivity,
) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast
            .makeText(
                activity,
                activity.getText(R.string.search_error),
                Toast.LENGTH_SHORT,
            ).show()
    }
}
