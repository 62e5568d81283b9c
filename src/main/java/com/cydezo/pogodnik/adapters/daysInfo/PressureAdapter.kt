/*
 * Shows one pressure cell per hourly entry, with a value, a unit label and an image. The raw
 * pressure is converted to millimetres of mercury first. The value and label shown depend on the
 * saved pressure unit, while the image always comes from the converted figure. The context is
 * wrapped once at construction with the saved language and is used for the label strings and for
 * AppPrefs.init.
 */
package com.cydezo.pogodnik.adapters.daysInfo

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Hourly
import locale.LocaleContext
import holders.PressureViewHolder
import app.util.Prefs as AppPrefs

class PressureAdapter(
    var context: Context,
    val hourlyWeather: List<Hourly>
) : RecyclerView.Adapter<PressureViewHolder>() {

    init {
        // Use the locale from saved preferences
        val lang = AppPrefs.getLanguage().split("_").first()
        context = LocaleContext.wrap(context, lang) // Set correct locale
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PressureViewHolder, position: Int) {
        val hourlyItem = hourlyWeather[position]
        AppPrefs.init(context)

        // Pressure in mmHg as a numeric value
        val pressureMmHg = (hourlyItem.pressure.toDoubleOrNull()?.times(0.750062))
        // toInt truncates rather than rounds, so 759.81 becomes 759.
        val pressureMmHgInt = pressureMmHg!!.toInt()

        val pressureUnit = holder.pressureUnit
        val pressureValue = holder.pressureValue

        // Display pressure value in correct unit
        if(AppPrefs.getPressureUnit() == "Millibars") {
            pressureValue.text = (pressureMmHgInt).toString()
            pressureUnit.text = context.getString(R.string.mercury)
        }
        if(AppPrefs.getPressureUnit() == "Inches of Mercury") {
            pressureValue.text = (hourlyItem.pressure.toDoubleOrNull()!!.toInt()).toString()
            pressureUnit.text = context.getString(R.string.mbar)
        }

        // Determine appropriate image based on pressure level (in mmHg)
        val pressureDrawable = getPressureImage(pressureMmHg)

        // Set corresponding image
        holder.pressureImage.setImageResource(pressureDrawable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
    : PressureViewHolder {
        return PressureViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pressure, parent, false))
    }
    override fun getItemCount() = hourlyWeather.size

    /**
     * The bands are one mmHg wide: under 760 is pressure_min, 760 up to 761 is pressure_middle,
     * and 761 and above is pressure_max. A raw 1013 (759.81) gives min, 1014 (760.56) gives middle
     * and 1015 (761.31) gives max.
     */
    private fun getPressureImage(pressure: Double) : Int {
        return when {
            pressure < 760 -> R.drawable.pressure_min
            pressure < 761 -> R.drawable.pressure_middle
            else -> R.drawable.pressure_max
        }
    }
}
