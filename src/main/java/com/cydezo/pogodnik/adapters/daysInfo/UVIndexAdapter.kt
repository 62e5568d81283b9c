/*
 * Shows one UV index cell per hourly entry. The raw uvIndex string is shown as text, and a
 * bordered view gets its color from the same value parsed as an integer.
 */
package com.cydezo.pogodnik.adapters.daysInfo

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Hourly
import holders.UVIndexViewHolder

class UVIndexAdapter(
    val context: Context,
    val hourlyWeather: List<Hourly>
) : RecyclerView.Adapter<UVIndexViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: UVIndexViewHolder, position: Int) {
        val hourlyItem = hourlyWeather[position]

        // Display numeric UV index value
        holder.uvIndexText.text = hourlyItem.uvIndex

        // Set border color based on UV index value
        val uvIndex = hourlyItem.uvIndex.toInt()
        // The parsed index, not a color value, is passed to setBorderColor, so the text and the
        // border are both driven by the same uvIndex field.
        holder.uvIndexView.setBorderColor(uvIndex)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : UVIndexViewHolder {
        return UVIndexViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_uv_index, parent, false))
    }
    override fun getItemCount() = hourlyWeather.size

}
