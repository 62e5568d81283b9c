/*
 * Binds up to 14 daily rows from a WeatherResponse into HourlyForecastHolder views. Each row shows
 * the date as day.month, the average temperature in the unit chosen in the app settings, and an
 * icon taken from the day's first hourly entry. The textColor passed in is applied to both text
 * fields on every bind.
 */
package com.cydezo.pogodnik.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.WeatherResponse
import app.search.ui.HourlyForecastHolder
import icons.WeatherIconMapper
import app.util.Prefs as AppSettings
import java.text.SimpleDateFormat
import java.util.Locale

class DailyWeatherAdapter(
    private val context: Context,
    private val weatherProvider: WeatherIconMapper,
    private val weather: WeatherResponse,
    private val textColor: Int

) : RecyclerView.Adapter<HourlyForecastHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: HourlyForecastHolder, position: Int) {

        // The row position indexes the daily list directly, and this local name hides the weather
        // property for the rest of the method.
        val weather = weather.data.weather!![position]
        // Prefs is initialised with this context on each bind, before the temperature unit is read
        // below.
        AppSettings.init(context)


        val inputDate = weather.date
        val inputFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormatter = SimpleDateFormat("dd.MM", Locale.getDefault())

        // Any parse exception or null result leaves dayDate null, which is shown as the fallback
        // text; a yyyy-MM-dd value with day 7 and month 3 becomes "07.03".
        val dayDate = try {
            val date = inputFormatter.parse(inputDate)
            if (date != null) {
                outputFormatter.format(date)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }

        holder.time.text = dayDate ?: "Invalid Date"

        val isCelsius = AppSettings.getTemperatureUnit() == "Celsius"
        if (isCelsius) {
            // Non-numeric text becomes 0, and both branches then print "0°", so "abc" and "0" look
            // the same.
            val avgTempC = weather.avgtempC.toIntOrNull() ?: 0
            if (avgTempC != 0) {
                holder.temp.text = "$avgTempC°"
            } else {
                holder.temp.text = "0°"
            }

        } else {
            val avgTempF = weather.avgtempF.toIntOrNull() ?: 0
            if (avgTempF != 0) {
                holder.temp.text = "$avgTempF°"
            } else {
                holder.temp.text = "0°"
            }
        }
        holder.temp.setTextColor(textColor)
        holder.time.setTextColor(textColor)

        // Only hourly entry 0 decides the icon; the third argument is always the fixed string
        // "yes".
        val icon = weatherProvider.getIconResource(
            weather.hourly[0].weatherCode.toInt(),
            weather.hourly[0].cloudcover.toInt(),
            "yes",
            )

        holder.weatherIcon.setImageResource(icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourlyForecastHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_weather_main, parent, false)
        return HourlyForecastHolder(view)
    }

    /**
     * Caps the row count at 14, even when the response holds more days.
     */
    override fun getItemCount() = minOf(weather.data.weather!!.size, 14)
}
