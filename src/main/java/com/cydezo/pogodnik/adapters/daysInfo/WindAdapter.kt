/*
 * Fills one list row per hourly forecast entry with the wind speed, its unit, a localized
 * direction label and a direction arrow. The constructor replaces the given context with one
 * localized to the stored language, and every string lookup during binding goes through that
 * wrapped context. Each bind re-reads the speed unit preference, so a changed unit shows on the
 * next bind.
 */
package com.cydezo.pogodnik.adapters.daysInfo

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Hourly
import formatting.WindDirectionFormatter
import locale.LocaleContext
import app.util.Prefs as AppPrefs
import viewholders.WindViewHolder

class WindAdapter(context: Context, val hourlyWeather: List<Hourly>) :
    RecyclerView.Adapter<WindViewHolder>() {

    var context: Context = context
    /**
     * Only the part before the first underscore is passed on, so "pt_BR" gives "pt"; a code with
     * no underscore is passed whole.
     */
    init {
        // Localize the context to the language part of the configured locale
        AppPrefs.getLanguage().split("_").first().let { this.context = LocaleContext.wrap(
            this.context, it) }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: WindViewHolder, position: Int) {
        val hourly = hourlyWeather[position]
        // Runs on every bind, before the speed unit preference is read below.
        AppPrefs.init(context)
        // A missing or unparsable speed becomes 0, which sends the row to the calm branch.
        val km = hourly.windspeedKmph.toIntOrNull() ?: 0
        val miles = hourly.windspeedMiles.toIntOrNull() ?: 0
        val windDirection = hourly.winddir16Point
        val imageResId: Int
        // The row counts as calm if either reported speed is zero, even when the other is not.
        if (km == 0 || miles == 0) {
            holder.valueText.text = "="
            holder.unitText.text = ""
            imageResId = R.drawable.ic_calm_wind
            holder.directionText.text = context.getText(R.string.calm)
        } else {
            holder.directionText.text = WindDirectionFormatter.format(context, windDirection)

            if (AppPrefs.getSpeedUnit() == "Kilometers") {
                // Divides km/h by 3.6 and truncates. Results between 0 and 1 are raised to 1, so
                // km=3 gives 0.83 and shows "1", while km=20 gives 5.55 and shows "5".
                val value = km / 3.6
                holder.valueText.text = if (value > 0 && value < 1) 1.toString() else value.toInt().toString()
                holder.unitText.text = context.getText(R.string.kilometers)
            }else if (AppPrefs.getSpeedUnit() == "Miles"){
                holder.valueText.text = miles.toString()
                holder.unitText.text = context.getText(R.string.miles)
            }else if (AppPrefs.getSpeedUnit() == "KmH"){
                holder.valueText.text = km.toString()
                holder.unitText.text = context.getText(R.string.kmh)
            }
            imageResId = getWindDirectionImage(windDirection)
        }
        holder.arrowImage.setImageResource(imageResId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WindViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_wind, parent, false)
        return WindViewHolder(itemView)
    }

    /**
     * Maps each 16-point compass code to the drawable named for roughly the opposite direction,
     * for example "NE" to arrow_sw and "W" to arrow_e. Any other string falls back to arrow_s.
     */
    private fun getWindDirectionImage(direction: String): Int {
        return when (direction) {
            "N" -> R.drawable.arrow_s
            "NNE" -> R.drawable.arrow_s
            "NE" -> R.drawable.arrow_sw
            "ENE" -> R.drawable.arrow_w
            "E" -> R.drawable.arrow_w
            "ESE" -> R.drawable.arrow_w
            "SE" -> R.drawable.arrow_nw
            "SSE" -> R.drawable.arrow_n
            "S" -> R.drawable.arrow_n
            "SSW" -> R.drawable.arrow_n
            "SW" -> R.drawable.arrow_ne
            "WSW" -> R.drawable.arrow_e
            "W" -> R.drawable.arrow_e
            "WNW" -> R.drawable.arrow_e
            "NW" -> R.drawable.arrow_se
            "NNW" -> R.drawable.arrow_s
            else -> R.drawable.arrow_s
        }
    }


    override fun getItemCount(): Int {
        return hourlyWeather.size
    }
}
