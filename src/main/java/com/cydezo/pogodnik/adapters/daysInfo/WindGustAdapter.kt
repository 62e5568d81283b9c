/*
 * Fills one list row per hourly forecast entry with the wind gust speed, its unit and a gust
 * arrow, using the same row layout as the plain wind list. As in that list, the constructor
 * localizes the context to the stored language, and each bind re-reads the speed unit preference.
 * Each bind also hides the extra label and sets a negative bottom margin, so the gust rows pack
 * closer together.
 */
package com.cydezo.pogodnik.adapters.daysInfo

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Hourly
import locale.LocaleContext
import app.util.Prefs as AppPrefs
import viewholders.WindGustViewHolder

class WindGustAdapter(context: Context, val hourlyWeather: List<Hourly>) :
    RecyclerView.Adapter<WindGustViewHolder>() {

    var context: Context = context
    init {
        // Localize the context to the language part of the configured locale
        AppPrefs.getLanguage().split("_").first().let { this.context = LocaleContext.wrap(
            this.context, it) }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: WindGustViewHolder, position: Int) {
        val hourly = hourlyWeather[position]
        AppPrefs.init(context)
        // Speeds come from the gust fields, but the arrow below is still chosen from the mean wind
        // direction. Unparsable values become 0.
        val km = hourly.windGustKmph.toIntOrNull() ?: 0
        val miles = hourly.windGustMiles.toIntOrNull() ?: 0

        val windDirection = hourly.winddir16Point
        val imageResId: Int
        holder.hiddenLabel.visibility = View.GONE
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is in pixels, so -15 pulls the next row up by 15 px. The cast works because
        // RecyclerView item params extend MarginLayoutParams. Assigning layoutParams back makes
        // the view apply the change.
        layoutParams.bottomMargin = -15
        holder.itemView.layoutParams = layoutParams

        // The calm branch writes only the value text. It does not touch the unit or direction
        // text, whereas the wind list clears the unit.
        if (km == 0 || miles == 0) {
            holder.valueText.text = "="
            imageResId = R.drawable.ic_calm_wind
        } else {

            if (AppPrefs.getSpeedUnit() == "Kilometers") {
                // Uses the same conversion as the wind list. For example, km=20 gives 5.55 and
                // shows "5", and any result under 1 shows "1".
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WindGustViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_wind, parent, false)
        return WindGustViewHolder(itemView)
    }

    /**
     * Uses the same direction-to-arrow mapping as the wind list but with gust drawables. For
     * example, "SW" maps to wind_gust_ne, and any unknown code maps to wind_gust_s.
     */
    private fun getWindDirectionImage(direction: String): Int {
        return when (direction) {
            "N" -> R.drawable.wind_gust_s
            "NNE" -> R.drawable.wind_gust_s
            "NE" -> R.drawable.wind_gust_sw
            "ENE" -> R.drawable.wind_gust_w
            "E" -> R.drawable.wind_gust_w
            "ESE" -> R.drawable.wind_gust_w
            "SE" -> R.drawable.wind_gust_nw
            "SSE" -> R.drawable.wind_gust_n
            "S" -> R.drawable.wind_gust_n
            "SSW" -> R.drawable.wind_gust_n
            "SW" -> R.drawable.wind_gust_ne
            "WSW" -> R.drawable.wind_gust_e
            "W" -> R.drawable.wind_gust_e
            "WNW" -> R.drawable.wind_gust_e
            "NW" -> R.drawable.wind_gust_se
            "NNW" -> R.drawable.wind_gust_s
            else -> R.drawable.wind_gust_s
        }
    }


    override fun getItemCount(): Int {
        return hourlyWeather.size
    }
}
