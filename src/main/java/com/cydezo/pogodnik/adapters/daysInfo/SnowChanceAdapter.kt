/*
 * Shows one chance-of-snow cell per hourly entry as a whole-number percentage with a trailing %
 * sign.
 */
package com.cydezo.pogodnik.adapters.daysInfo

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Hourly
import holders.SnowChanceViewHolder

class SnowChanceAdapter(
    val context: Context,
    val hourlyWeather: List<Hourly> // Contains hourly snow data
) : RecyclerView.Adapter<SnowChanceViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SnowChanceViewHolder, position: Int) {
        val hourlyItem = hourlyWeather[position]

        // Chance of snow to Integer
        val chance = hourlyItem.chanceofsnow.toIntOrNull() ?: 0

        // Format and display value as percentage
        val chanceText = "$chance%"
        // The number comes from toIntOrNull with a 0 fallback, so text that is not a plain
        // integer, such as an empty string or "12.5", is shown as "0%".
        holder.chanceText.text = chanceText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnowChanceViewHolder {
        return SnowChanceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chance_snow, parent, false))
    }

    override fun getItemCount() = hourlyWeather.size

}
