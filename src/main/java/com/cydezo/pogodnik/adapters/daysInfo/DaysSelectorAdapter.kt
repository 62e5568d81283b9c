/*
 * Lists the forecast days as "day.month" labels and highlights the selected one. `setSelectedDay`
 * sets both selection fields and redraws every row. Each holder is given the adapter itself.
 */
package com.cydezo.pogodnik.adapters.daysInfo

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WeatherResponse
import dayholder.DaySelectorViewHolder

class DaysSelectorAdapter(
    private val weather: WeatherResponse,
    @JvmField val onDaySelected: (Int) -> Unit
) : RecyclerView.Adapter<DaySelectorViewHolder>() {

    /**
     * Starting at -1 means no row is highlighted until `setSelectedDay` runs. Meanwhile
     * `selectedDayIndex` starts at 0, so `getSelectedDay` returns 0 before any selection.
     */
    @JvmField
    var selectedPosition = -1
    var selectedDayIndex: Int = 0

    fun getSelectedDay(): Int {
        return selectedDayIndex
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedDay(position: Int) {
        selectedPosition = position
        selectedDayIndex = position
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DaySelectorViewHolder, position: Int) {
        // Expects a dash-separated date of at least three parts, and shows the third, a dot, then
        // the second. `weather.data.weather` must be non-null.
        val date = weather.data.weather!!.get(position).date.split("-")

        holder.dateText.text = "${date[2]}.${date[1]}"

        holder.itemView.isSelected = selectedPosition == position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DaySelectorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_days_selector, parent, false)
        return DaySelectorViewHolder(this, view)
    }

    // Shows at most 14 days.
    override fun getItemCount(): Int {
        val count = weather.data.weather!!.size
        return if (count > 14) 14 else count
    }
}
