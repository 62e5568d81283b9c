/*
 * Shows the dew point for each hourly step in the chosen unit, with an icon based on the Celsius
 * value. The constructor wraps the context in the device language, and each bind initialises the
 * prefs before reading the unit.
 */
package com.cydezo.pogodnik.adapters.daysInfo

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Hourly
import dayholder.DewPointViewHolder
import locale.LocaleContext
import app.util.Prefs as AppSettings
import java.util.Locale

class DewPointAdapter(
    var context: Context,
    val hourlyWeather: List<Hourly>
) : RecyclerView.Adapter<DewPointViewHolder>() {

    init {
        updateLocale(context)
    }

    // Wraps the context so that resources are resolved in the device language.
    private fun updateLocale(context: Context) {
        val language = Locale.getDefault().language.split("_").first()
        this.context = LocaleContext.wrap(context, language)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DewPointViewHolder, position: Int) {
        val step = hourlyWeather[position]

        // Called on every bind, before the unit is read.
        AppSettings.init(context)

        val temperatureIsC = AppSettings.getTemperatureUnit() == "Celsius"

        holder.dewPointText.text = if (temperatureIsC) {
            // A value that is not a number shows "0°C" or "0°F". A unit other than exactly
            // "Celsius" shows Fahrenheit.
            if (step.dewPointC.toIntOrNull() ?: 0 == 0) "0°C" else "${step.dewPointC.toIntOrNull() ?: 0}°C"
        } else {
            if (step.dewPointF.toIntOrNull() ?: 0 == 0) "0°F" else "${step.dewPointF.toIntOrNull() ?: 0}°F"
        }
        // Always uses the Celsius value, whatever unit is displayed, and `toInt()` throws if that
        // value is not a number.
        val imageRes = getDewPointImage(step.dewPointC.toInt())
        holder.dewPointIcon.setImageResource(imageRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DewPointViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dew_point, parent, false)
        return DewPointViewHolder(view)
    }

    override fun getItemCount(): Int {
        return hourlyWeather.size
    }

    /**
     * From -10 to 0 gives `dp_low`, from 1 to 5 gives `dp_medium`, and 6 or above gives
     * `dp_middle`, so 7 and 15 both show `dp_middle`. Below -10 also falls back to `dp_low`.
     */
    private fun getDewPointImage(dewPoint: Int): Int {
        return when (dewPoint) {
            in -10..0 -> R.drawable.dp_low
            in 1..5 -> R.drawable.dp_medium
            in 6..10 -> R.drawable.dp_middle
            in 11..Int.MAX_VALUE -> R.drawable.dp_middle
            else -> R.drawable.dp_low
        }
    }
}
