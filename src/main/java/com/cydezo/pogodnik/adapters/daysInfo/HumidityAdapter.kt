/*
 * Shows one humidity cell per hourly entry: the percentage as text and a low, medium or high image
 * chosen from the same value. The context is replaced once at construction with a language-wrapped
 * one, and each bind then passes that wrapped context to AppPrefs.init.
 */
package com.cydezo.pogodnik.adapters.daysInfo

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Hourly
import locale.LocaleContext
import holders.HumidityViewHolder
import app.util.Prefs as AppPrefs

class HumidityAdapter(
    var context: Context,
    val hourlyWeather: List<Hourly>
) : RecyclerView.Adapter<HumidityViewHolder>() {

    init {
        // Use Locale-aware context from LocaleContext wrapper
        val lang = AppPrefs.getLanguage().split("_").first()
        // Only the part before the first underscore is kept, so a saved "en_US" becomes "en"; a
        // value with no underscore is passed whole.
        context = LocaleContext.wrap(context, lang)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: HumidityViewHolder, position: Int) {
        val hourlyItem = hourlyWeather[position]
        AppPrefs.init(context)

        val humidityText = "${hourlyItem.humidity}%"

        holder.humidityText.text = humidityText
        holder.humidityImage.setImageResource(getHumidityImage(hourlyItem.humidity.toInt()))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HumidityViewHolder {
        return HumidityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_humidity, parent, false))
    }

    override fun getItemCount() = hourlyWeather.size

    /**
     * Maps humidity into three bands: 0–16 is low, 17–71 medium and 72–100 high, so 50 gives
     * humidity_medium. Negative values and values above 100 fall back to the low image.
     */
    private fun getHumidityImage(humidity: Int) : Int {
        return if(humidity < 17 && humidity >= 0) {
            R.drawable.humidity_low
        } else if(17 <= humidity && humidity < 72) {
            R.drawable.humidity_medium
        } else if(72 <= humidity && humidity < 101) {
            R.drawable.humidity_high
        } else R.drawable.humidity_low
    }
}
