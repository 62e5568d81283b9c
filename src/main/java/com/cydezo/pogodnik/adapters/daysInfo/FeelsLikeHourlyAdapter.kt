/*
 * Shows one "feels like" temperature cell per hourly forecast entry. Each bind reads the saved
 * temperature unit, then picks the Celsius or Fahrenheit field and the matching symbol. Every cell
 * uses the text color passed in at construction.
 */
package com.cydezo.pogodnik.adapters.daysInfo

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Hourly
import holders.FeelsLikeViewHolder
import app.util.Prefs as AppPrefs

class FeelsLikeHourlyAdapter(
    val context: Context,
    val hourlyWeather: List<Hourly>,
    private val textColor: Int
) : RecyclerView.Adapter<FeelsLikeViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: FeelsLikeViewHolder, position: Int) {
        val hourlyItem = hourlyWeather[position]
        AppPrefs.init(context)

        // Only the exact string "Celsius" selects °C. Any other saved value, including an empty or
        // unexpected one, falls through to °F.
        val units = if (AppPrefs.getTemperatureUnit() == "Celsius") {
            "°C"
        } else {
            "°F"
        }

        val temperature = if (AppPrefs.getTemperatureUnit() == "Celsius") {
            // A reading of exactly "-0" is shown as "0", so with Celsius it becomes "0°C". Other
            // values, negative ones included, are shown as they come.
            if(hourlyItem.feelsLikeC == "-0") {
                "0${units}"
            } else "${hourlyItem.feelsLikeC}${units}"
        } else {
            if(hourlyItem.feelsLikeF == "-0"){
                "0${units}"
            } else "${hourlyItem.feelsLikeF}${units}"
        }

        holder.feelsLikeText.text = temperature
        holder.feelsLikeText.setTextColor(textColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
    : FeelsLikeViewHolder {
        return FeelsLikeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feelslike, parent, false))
    }

    override fun getItemCount() = hourlyWeather.size
}
