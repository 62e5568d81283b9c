package com.cydezo.pogodnik.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.search.ui.CompactHourlyHolder
import app.ui.handlers.HourlyWeatherUpdater
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.DisplayableHourly
import com.cydezo.pogodnik.api.data.Hourly
import com.cydezo.pogodnik.api.data.WeatherResponse
import icons.WeatherIconMapper

/**
 * The main screen's hourly strip: today's hours from the city's local time on, a marker row for
 * the next day, then the next day's hours. Rows are drawn as HourlyWeatherAdapter draws them.
 */
class HourlyAdapter(
    context: Context,
    hourly: List<Hourly>,
    weatherResponse: WeatherResponse,
    weatherProvider: WeatherIconMapper,
    localTime: String
) : RecyclerView.Adapter<CompactHourlyHolder>() {

    private val rows = HourlyWeatherAdapter(
        context,
        // "14:35" keeps the hours from the first slot at or after 1435 on.
        HourlyWeatherUpdater.stripRows(hourly, weatherResponse, localTime.replace(":", "").toIntOrNull() ?: 0)
            .filterIsInstance<DisplayableHourly>(),
        weatherProvider,
        ContextCompat.getColor(context, R.color.text_color)
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompactHourlyHolder =
        rows.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: CompactHourlyHolder, position: Int) =
        rows.onBindViewHolder(holder, position)

    override fun getItemCount(): Int = rows.itemCount
}
