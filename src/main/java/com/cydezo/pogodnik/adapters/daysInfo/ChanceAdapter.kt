/*
 * Shows one percentage per hourly step, using the highest of the rain, snow and thunder chances.
 * The same number is shown as text and drawn by the holder's percent view.
 */
package com.cydezo.pogodnik.adapters.daysInfo

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Hourly
import dayholder.ChanceViewHolder

class ChanceAdapter(
    val context: Context,
    val hourlyWeather: List<Hourly>
) : RecyclerView.Adapter<ChanceViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ChanceViewHolder, position: Int) {
        val step = hourlyWeather[position]

        // A value that is not a number counts as 0. For example, rain "40", snow "" and thunder
        // "10" give "40%".
        val rain = step.chanceofrain.toIntOrNull() ?: 0
        val snow = step.chanceofsnow.toIntOrNull() ?: 0
        val thunder = step.chanceofthunder.toIntOrNull() ?: 0

        val maxChance = maxOf(rain, snow, thunder)
        holder.percentText.text = "$maxChance%"
        holder.percentView.setPercentage(maxChance)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChanceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chance, parent, false)
        return ChanceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return hourlyWeather.size
    }
}
