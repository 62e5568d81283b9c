/*
 * Binds hourly forecast entries to compact rows showing a time, a temperature and a weather icon,
 * with both texts drawn in the single color passed in. onCreateViewHolder inflates
 * item_weather_main rows, and onBindViewHolder fills them in, reading the temperature unit from
 * the shared settings on every bind. Rows flagged as separators show their raw time and tempF
 * strings instead of the formatted values.
 */
package com.cydezo.pogodnik.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.DisplayableHourly
import android.view.LayoutInflater
import app.search.ui.CompactHourlyHolder
import icons.WeatherIconMapper
import app.util.Prefs as AppSettings
import app.util.TimeFormatUtils

class HourlyWeatherAdapter(
    val context: Context,
    val hourlyWeather: List<DisplayableHourly>,
    private val weatherProvider: WeatherIconMapper,
    private val textColor: Int) : RecyclerView.Adapter<CompactHourlyHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CompactHourlyHolder, position: Int) {
        val hourData = hourlyWeather[position]
        // Settings are initialised with the adapter's context before the unit is read below.
        AppSettings.init(context)
        val formattedTime = TimeFormatUtils.formatCompactTime(hourData.time)

        holder.time.text = formattedTime
        holder.time.setTextColor(textColor)

        // Only the exact value "Celsius" selects tempC; any other unit string falls through to
        // tempF.
        if (AppSettings.getTemperatureUnit() == "Celsius") {
            // A value that is not a whole number, such as "21.5", fails toIntOrNull and is shown
            // as "0°".
            val temp = hourData.tempC.toIntOrNull() ?: 0
            if (temp != 0) {
                holder.temp.text = "$temp°"
            } else {
                holder.temp.text = "0°"
            }
        } else {
            val temp = hourData.tempF.toIntOrNull() ?: 0
            if (temp != 0) {
                holder.temp.text = "$temp°"
            } else {
                holder.temp.text = "0°"
            }
        }
        // This overwrites the text set above, so a separator row shows time unformatted and tempF
        // as is, with no degree sign.
        if (hourData.itSeparator) {
            holder.time.text = hourData.time
            holder.temp.text = hourData.tempF
        }
        holder.temp.setTextColor(textColor)
        // The mapper chooses the icon from the numeric weather code, the cloud cover and the day
        // flag.
        val iconRes = weatherProvider.getIconResource(

            hourData.weatherCode.toInt(),
            hourData.cloudCower,
            hourData.isdaytime
        )
        holder.weatherIcon.setImageResource(iconRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompactHourlyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_weather_main, parent, false)
        return CompactHourlyHolder(view)
    }

    override fun getItemCount(): Int = hourlyWeather.size
}
