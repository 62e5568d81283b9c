/*
 * Binds up to 14 daily forecast rows from a WeatherResponse into DailyForecastHolder views and
 * opens DayInfoActivity when a row is tapped. Each bind reads the day and its first hourly entry
 * to fill in the date, weekday, min/max temperatures, precipitation chance, wind, description and
 * icon. It also switches between the pro and usual layouts according to the pro_mode preference.
 * While a connection is active, binding also stores the response's first date under
 * weather_notification_date. init wraps the context for the default language, and that wrapped
 * context serves the string and color lookups and starts the day screen.
 */
package com.cydezo.pogodnik.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.DayInfoActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WeatherResponse
import app.search.ui.DailyForecastHolder
import app.ui.handlers.ViewClickDispatcher
import icons.WeatherIconMapper
import locale.LocaleContext
import app.util.Prefs as AppSettings
import weather.WeatherDescriptions
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max

class DaysAdapter(
    context: Context,
    private val weatherProvider: WeatherIconMapper,
    private val weather: WeatherResponse,
    private val suggestion: Suggestion,
    private val isInitial: Boolean

) : RecyclerView.Adapter<DailyForecastHolder>() {

    /**
     * Replaced in init by the locale-wrapped context; onDayClick reads it through the adapter as
     * well.
     */
    private var context = context

    init {
        // Keeps the part before any underscore, so a plain code such as "de" passes through
        // unchanged.
        val languageCode = Locale.getDefault().language.split("_").first()
        Log.d("Language Debug", languageCode)
        this.context = LocaleContext.wrap(context, languageCode)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DailyForecastHolder, position: Int) {

        val weather = weather.data.weather!![position]
        val hourlyWeather = weather.hourly[0]
        // This network check and the preference write run on every row bind, not once per list.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // From API 23, only a Wi-Fi or cellular transport counts, so an Ethernet-only connection
        // stores nothing. Older versions accept any connected network through
        // NetworkInfo.isConnected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork

            if (network != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)

                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {

                    // This is always the list's first date, whatever row is being bound.
                    val firstDate = this.weather.data.weather!![0].date
                    AppSettings.getPrefs().edit { putString("weather_notification_date", firstDate) }
                }
            }
        } else {
            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager.activeNetworkInfo

            if (networkInfo != null && networkInfo.isConnected) {
                val firstDate = this.weather.data.weather!![0].date
                AppSettings.getPrefs().edit { putString("weather_notification_date", firstDate) }
            }
        }


        // Exactly one of the two layouts is visible after each bind, which matters because holders
        // are recycled.
        val isProMode = AppSettings.getPrefs().getBoolean("pro_mode", false)
        val usual = holder.usualLayout
        val pro = holder.proLayout

        if (isProMode) {
            pro.visibility = View.VISIBLE
            usual.visibility = View.GONE

        } else {
            pro.visibility = View.GONE
            usual.visibility = View.VISIBLE

        }


        // Shows the highest of the three chances; for example, snow 0, rain 40 and thunder 15 give
        // "40%". toInt throws NumberFormatException on non-numeric text, unlike the wind parsing
        // below.
        val precipitation =
            max(
                hourlyWeather.chanceofsnow.toInt(),
                max(hourlyWeather.chanceofrain.toInt(), hourlyWeather.chanceofthunder.toInt())
            )


        val precipValue = "$precipitation%"
        holder.precipitation.text = precipValue

        val windSpeedKmph = hourlyWeather.windspeedKmph.toIntOrNull() ?: 0
        val windSpeedMiles = hourlyWeather.windspeedMiles.toIntOrNull() ?: 0
        var windSpeed = ""

        val windTextView = holder.wind

        // If either speed parses to 0 or fails to parse, the cell shows "=" whatever unit is
        // chosen.
        if (windSpeedKmph == 0 || windSpeedMiles == 0) {
            windSpeed = "="
            windTextView.text = windSpeed
        } else {
            when (AppSettings.getSpeedUnit()) {
                "Kilometers" -> {
                    // Divides km/h by 3.6 and truncates, raising anything between 0 and 1 to 1. So
                    // 20 gives 5.55 and shows 5, and 3 gives 0.83 and shows 1.
                    val rawSpeed = windSpeedKmph / 3.6
                    val scaledValue = when {
                        rawSpeed > 0 && rawSpeed < 1 -> 1.0
                        else -> rawSpeed
                    }

                    val formattedSpeed = scaledValue.toInt().toString()
                    windSpeed = "$formattedSpeed ${context.getText(R.string.kilometers)} "
                    windTextView.text = windSpeed
                }

                "KmH" -> {
                    windSpeed = "$windSpeedKmph ${context.getText(R.string.kmh)} "
                    windTextView.text = windSpeed
                }

                "Miles" -> {
                    windSpeed = "$windSpeedMiles ${context.getText(R.string.miles)} "
                    windTextView.text = windSpeed
                }

                else -> windTextView.text = windSpeed
            }
        }


        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row.
        holder.itemView.setOnClickListener(ViewClickDispatcher(this, 1, holder))


        val date = weather.date

        // Expects a yyyy-MM-dd string; the day and month are shown as their raw digits, such as
        // "07" and "03".
        val dateParts = date.split("-")
        val day = dateParts[2]
        val month = dateParts[1]
        holder.date.text = day
        holder.month.text = month
        var dayDate = ""

        val inputDay = weather.date
        val parsedDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(inputDay)

        if (parsedDate != null) {
            // EE gives the abbreviated weekday name in the default locale, not through the wrapped
            // context.
            dayDate = SimpleDateFormat("EE", Locale.getDefault()).format(parsedDate)
        }
        holder.day.text = dayDate


        // The date is parsed again to get the Calendar weekday, which drives the weekend coloring
        // below.
        val dayOfWeek = SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).parse(weather.date)!!.let {
            val calendar = java.util.Calendar.getInstance()
            calendar.time = it
            calendar.get(java.util.Calendar.DAY_OF_WEEK)
        }

        val divider: View = holder.divider
        val relativeDay: TextView = holder.first

        // Rows 0 and 1 hide the date block and show the today or tomorrow label instead, and every
        // other row does the reverse. Each branch sets all five views so that a recycled holder
        // does not keep its last row's state.
        when (position) {
            0 -> {
                holder.date.visibility = View.INVISIBLE
                holder.month.visibility = View.INVISIBLE
                holder.day.visibility = View.INVISIBLE
                divider.visibility = View.INVISIBLE
                relativeDay.visibility = View.VISIBLE
                relativeDay.text = context.getText(R.string.today)
            }

            1 -> {
                holder.date.visibility = View.INVISIBLE
                holder.month.visibility = View.INVISIBLE
                holder.day.visibility = View.INVISIBLE
                divider.visibility = View.INVISIBLE
                relativeDay.visibility = View.VISIBLE
                relativeDay.text = context.getText(R.string.tomorrow)
            }

            else -> {

                holder.date.visibility = View.VISIBLE
                holder.month.visibility = View.VISIBLE
                holder.day.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
                relativeDay.visibility = View.INVISIBLE
            }
        }

        val isCelsius = AppSettings.getTemperatureUnit() == "Celsius"
        if (isCelsius) {
            holder.minTemp.text = formatTemperature(weather.mintempC)
            holder.maxTemp.text = formatTemperature(weather.maxtempC)
        } else {
            holder.minTemp.text = formatTemperature(weather.mintempF)
            holder.maxTemp.text = formatTemperature(weather.maxtempF)
        }

        // Saturday and Sunday color both the weekday and the relative label red; other days reset
        // them to text_color.
        if (dayOfWeek == java.util.Calendar.SUNDAY || dayOfWeek == java.util.Calendar.SATURDAY) {
            holder.day.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
            relativeDay.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
        } else {
            holder.day.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            relativeDay.setTextColor(ContextCompat.getColor(context, R.color.text_color))
        }

        // For code 113, a cloud cover above 20, 10 or 2 (tested in that order) replaces the API
        // description with a cloud-based string. Otherwise English uses the API text and other
        // languages look up a translation by row position and hourly index 0.
        val weatherInfo = when {
            // For example, code 113 with cloud cover 15 fails this test and matches the next one,
            // giving weather_current_119.
            hourlyWeather.cloudcover.toInt() > 20 && hourlyWeather.weatherCode.toInt() == 113 -> context.getString(
                R.string.weather_current_122
            )

            hourlyWeather.cloudcover.toInt() > 10 && hourlyWeather.weatherCode.toInt() == 113 -> context.getString(
                R.string.weather_current_119
            )

            hourlyWeather.cloudcover.toInt() > 2 && hourlyWeather.weatherCode.toInt() == 113 -> context.getString(
                R.string.weather_current_116
            )

            else -> {
                if (AppSettings.getLanguage() == "English") {
                    hourlyWeather.weatherDesc[0].value
                } else {
                    WeatherDescriptions.describe(
                        this.weather,
                        Locale.getDefault().language,
                        position,
                        0,
                        this.context
                    )
                }
            }

        }
        holder.info.text = weatherInfo


        // Uses the same hourly entry 0 as the description, with the fixed "yes" argument.
        val icon = weatherProvider.getIconResource(
            hourlyWeather.weatherCode.toInt(),
            hourlyWeather.cloudcover.toInt(),
            "yes",
        )
        holder.weatherIcon.setImageResource(icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyForecastHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_daily, parent, false)
        return DailyForecastHolder(view)
    }

    /**
     * Non-numeric input becomes 0, so "abc" is shown as "0°".
     */
    private fun formatTemperature(temp: String): String {
        val temperature = temp.toIntOrNull() ?: 0
        return "$temperature°"

    }
    override fun getItemCount(): Int {
        // Returns 0 when the daily list is null, otherwise at most 14.
        return weather.data.weather?.size?.let { minOf(it, 14) } ?: 0
    }

    companion object {
        @JvmStatic
        fun onDayClick(adapter: DaysAdapter, holder: DailyForecastHolder, view: View) {
            with(adapter) {
                val intent = Intent(context, DayInfoActivity::class.java).apply {
                    putExtra("selected_day_index", holder.absoluteAdapterPosition)
                    putExtra("isInitial", isInitial)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                AppSettings.saveLastLocation(suggestion)
                context.startActivity(intent)
            }
        }
    }
}
