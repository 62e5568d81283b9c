package app.widget

import android.content.Context
import androidx.core.content.edit

/**
 * Removes what Prefs.saveWidgetConfig stored for the given ids in "<widgetType>WidgetPrefs", so a
 * removed widget leaves no settings behind.
 */
fun forgetWidgetConfig(context: Context, widgetType: String, appWidgetIds: IntArray) {
    context.getSharedPreferences("${widgetType}WidgetPrefs", Context.MODE_PRIVATE).edit {
        for (appWidgetId in appWidgetIds) {
            for (key in listOf(
                "theme", "textColor", "backgroundColor", "city", "region", "center", "lastHour",
                "lastDay", "is24Hour", "timeZone", "countryCode", "weatherResponse"
            )) {
                remove("${key}_$appWidgetId")
            }
        }
    }
}
