/*
 * Shows the temperature and weather icon for each hourly step. Each bind initialises the prefs,
 * reads the temperature unit, and asks `weatherProvider` for the icon from the weather code, cloud
 * cover and day flag.
 */
package com.cydezo.pogodnik.adapters.daysInfo

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Hourly
import dayholder.HourlyWeatherViewHolder
import icons.WeatherIconMapper
import app.util.Prefs as AppSettings

class DaysHourlyWeatherAdapter(
    val context: Context,
    val hourlyWeather: List<Hourly>,
    private val weatherProvider: WeatherIconMapper,
    private val textColor: Int,
) : RecyclerView.Adapter<HourlyWeatherViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: HourlyWeatherViewHolder, position: Int) {
        val step = hourlyWeather[position]

        // Called on every bind, before the unit is read.
        AppSettings.init(context)

        // Any unit other than exactly "Celsius" shows Fahrenheit.
        val temperatureIsC = AppSettings.getTemperatureUnit() == "Celsius"

        holder.temperatureText.text = if (temperatureIsC) {
            // The elvis operator binds tighter than `==`, so a value that is not a number shows
            // "0°C", and "-3" shows "-3°C".
            if (step.tempC.toIntOrNull() ?: 0 == 0) "0°C" else "${step.tempC.toIntOrNull() ?: 0}°C"
        } else {
            if (step.tempF.toIntOrNull() ?: 0 == 0) "0°F" else "${step.tempF.toIntOrNull() ?: 0}°F"
        }
        holder.temperatureText.setTextColor(textColor)

        // Unlike the temperature, `weatherCode` and `cloudcover` go through `toInt()`, which
        // throws if the value is not a number.
        val iconRes = weatherProvider.getIconResource(
            code = step.weatherCode.toInt(),
            cloudCover = step.cloudcover.toInt(),
            isDaytime = step.isdaytime
        )
        holder.iconView.setImageResource(iconRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourlyWeatherViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_weather, parent, false)
        return HourlyWeatherViewHolder(view)
    }

    override fun getItemCount(): Int {
        return hourlyWeather.size
    }
}
