/*
 * Shows one time label per hourly entry. The entry's raw time field is passed through
 * TimeFormatUtils.formatCompactTime and the result is shown unchanged.
 */
package com.cydezo.pogodnik.adapters.daysInfo

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Hourly
import holders.TimeViewHolder
import app.util.TimeFormatUtils

class TimeAdapter(
    val context: Context,
    val hourlyWeather: List<Hourly>
) : RecyclerView.Adapter<TimeViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        val hourlyItem = hourlyWeather[position]
        holder.timeText.text = TimeFormatUtils.formatCompactTime(hourlyItem.time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : TimeViewHolder {
        // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
        return TimeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_time, parent, false))
    }
    override fun getItemCount() = hourlyWeather.size

}
