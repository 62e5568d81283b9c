/*
 * Binds six fixed rows of a current-weather panel (precipitation, pressure, wind, UV index,
 * sunrise and sunset), one for each adapter position from 0 to 5. Values come from the hourly
 * entry and from the astronomy list of the first day in weatherResponse. Units follow the choices
 * read from AppPrefs on every bind. getItemCount gates the rows on the response having current
 * conditions and days, and onBindViewHolder blanks every row when hourly or astronomy is missing.
 * Both hourly and weatherResponse are public vars, and the adapter does not notify itself when
 * they change.
 */
package com.cydezo.pogodnik.adapters.mainLayouts

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Hourly
import com.cydezo.pogodnik.api.data.WeatherResponse
import formatting.WindDirectionFormatter
import holders.InfoViewHolder
import locale.LocaleContext
import app.util.Prefs as AppPrefs
import app.util.TimeFormatUtils.convertAmPmTo24h
import java.util.Locale

class InfoAdapter(
    private var context: Context,
    var hourly: Hourly?,
    var weatherResponse: WeatherResponse
) :
    RecyclerView.Adapter<InfoViewHolder>() {
    init {
        // The context is replaced once by LocaleContext.wrap, given the default locale's language
        // with anything after an underscore dropped; every string and the wind direction below are
        // read through this wrapped context.
        context = LocaleContext.wrap(
            context,
            Locale.getDefault().language.split("_").first()
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        val title = holder.title
        val icon = holder.icon
        val value = holder.value
        // Only the first day's astronomy is used, so sunrise and sunset describe that day
        // whichever hourly entry is set.
        val astronomy = weatherResponse.data.weather?.getOrNull(0)?.astronomy

        // A row is drawn only when hourly is set and astronomy has an entry, which keeps the
        // astronomy!! reads below non-null. Otherwise the row is blanked, so a recycled view keeps
        // nothing stale.
        hourly?.takeIf { !astronomy.isNullOrEmpty() }?.let { hourly ->
            when (position) {
                0 -> {
                    icon.setImageResource(R.drawable.ic_precipitation)
                    title.text = context.getText(R.string.precip)
                    value.text = when (AppPrefs.getPrecipitationUnit()) {
                        "mm" -> "${hourly.precipMM ?: ""} ${context.getText(R.string.mm)}"
                        else -> {
                            // A null precipMM counts as non-zero here, so null millimetres with
                            // 0.0 inches also yields 0.05. For example, precipMM "0.3" with
                            // precipInches "0.0" gives "0.05 inches", while precipMM "0.0" shows
                            // the inches as they are.
                            val zeroPrecipMm = hourly.precipMM == "0.0"
                            val zeroPrecipInches = hourly.precipInches == "0.0"

                            // Some precipitation that rounds down to 0.0 inches is shown as 0.05
                            if (zeroPrecipMm || !zeroPrecipInches) {
                                "${hourly.precipInches ?: ""} ${context.getText(R.string.inches)}"
                            } else {
                                "0.05 ${context.getString(R.string.inches)}"
                            }
                        }
                    }
                }

                1 -> {
                    icon.setImageResource(R.drawable.ic_pressure)
                    title.text = context.getText(R.string.pressure)
                    // For "Millibars" the pressure string is parsed, scaled and truncated: 1013 ×
                    // 0.750062 = 759.81, shown as 759. An unparsable value leaves only the unit.
                    // Any other setting returns from the whole bind, so this row's value text
                    // stays as the view last held it, while the icon and title are already set.
                    value.text = when (AppPrefs.getPressureUnit()) {
                        // millibars to millimetres of mercury
                        "Millibars" -> "${hourly.pressure?.toDoubleOrNull()?.times(0.750062)?.toInt()?.toString() ?: ""} ${
                            context.getText(
                                R.string.mercury
                            )
                        }"

                        "Inches of Mercury" -> "${hourly.pressure ?: ""} ${context.getText(R.string.mbar)}"
                        else -> return
                    }
                }

                2 -> {
                    // Missing or unparsable speeds become 0, and the wind row is drawn only when
                    // both speeds are non-zero; otherwise it shows the calm icon with "=".
                    val kmph = hourly.windspeedKmph?.toIntOrNull() ?: 0
                    val miles = hourly.windspeedMiles?.toIntOrNull() ?: 0

                    val direction = WindDirectionFormatter.format(context, hourly.winddir16Point)

                    if (kmph != 0 && miles != 0) {
                        icon.setImageResource(R.drawable.ic_wind)
                        title.text = context.getText(R.string.windspeed)
                        // The "Kilometers" choice divides km/h by 3.6 and truncates, raising any
                        // result strictly between 0 and 1 to 1: 18 gives 5, and 2 gives 0.56 and
                        // thus 1. An unknown unit leaves an empty value.
                        value.setText(
                            when (AppPrefs.getSpeedUnit()) {
                                "Miles" -> "$miles ${context.getText(R.string.miles)}, $direction"
                                "KmH" -> "$kmph ${context.getText(R.string.kmh)}, $direction"
                                "Kilometers" -> "${
                                    (kmph.toDouble().div(3.6).let {
                                        when {
                                            it > 0.0 && it < 1.0 -> 1.0
                                            else -> it
                                        }
                                    }).toInt()
                                } ${context.getText(R.string.kilometers)}, $direction"

                                else -> ""
                            }
                        )
                    } else {
                        icon.setImageResource(R.drawable.ic_calm_wind)
                        title.text = context.getText(R.string.windspeed)
                        value.text = "="
                    }
                }

                3 -> {
                    icon.setImageResource(R.drawable.ic_uv)
                    title.text = context.getText(R.string.uvIndex)
                    value.text = hourly.uvIndex ?: ""
                }

                4 -> {
                    icon.setImageResource(R.drawable.ic_sunrise)
                    title.text = context.getString(R.string.sunrise)
                    value.text = convertAmPmTo24h(
                        astronomy!![0].sunrise ?: ""
                    )
                }

                5 -> {
                    icon.setImageResource(R.drawable.ic_sunset)
                    title.text = context.getString(R.string.sunset)
                    value.text = convertAmPmTo24h(
                        astronomy!![0].sunset ?: ""
                    )
                }
            }
        } ?: run {
            icon.setImageResource(0)
            title.text = ""
            value.text = ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        return InfoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_now_info, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // The six rows match positions 0 to 5 in onBindViewHolder. The count is zero when the
        // response lacks current conditions or days, though the bind itself checks hourly and
        // astronomy instead.
        return when {
            weatherResponse.data.current_condition.isNullOrEmpty() -> 0
            weatherResponse.data.weather.isNullOrEmpty() -> 0
            else -> 6
        }
    }

}
