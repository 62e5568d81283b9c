/*
 * Shows one precipitation cell per hourly entry, made of the amount as text, a level image and a
 * unit label. Each bind reads the saved precipitation unit. "mm" uses the millimetre field and the
 * mm thresholds; any other value uses the inch field and the inch thresholds. The label comes from
 * a context wrapped once at construction with the saved language.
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
import holders.PrecipViewHolder
import app.util.Prefs as AppPrefs

class PrecipAdapter(
    var context: Context,
    val hourlyWeather: List<Hourly>
) : RecyclerView.Adapter<PrecipViewHolder>() {

    init {
        // Keeps only the language part before the first underscore, so "en_US" becomes "en" before
        // wrapping.
        val lang = AppPrefs.getLanguage().split("_").first()
        context = LocaleContext.wrap(context, lang) // Localize context
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PrecipViewHolder, position: Int) {
        val hourlyItem = hourlyWeather[position]

        // Use current unit setting
        val precipText: String
        val imageResId: Int
        if(AppPrefs.getPrecipitationUnit() == "mm") {
            // Millimeters
            precipText = "${hourlyItem.precipMM}"
            holder.precipValue.text = precipText
            // Text that does not parse as a number is treated as 0.0, so it gets the empty-level
            // image.
            imageResId = getPrecipitationImageMM(hourlyItem.precipMM.toDoubleOrNull() ?: 0.0)
        } else {
            // Inches; a non-zero amount that rounds to 0.0 inches is shown as 0.05
            val precipAmount: Double
            // Both tests compare exact strings, so only a literal "0.0" counts as zero. For
            // example, precipMM "0.3" with precipInches "0.0" shows 0.05, and since that is under
            // 0.1 it gets the property_20 image.
            if (hourlyItem.precipMM != "0.0" && hourlyItem.precipInches == "0.0") {
                precipText = "${0.05}"
                precipAmount = 0.05
            } else {
                precipText = "${hourlyItem.precipInches}"
                precipAmount = hourlyItem.precipInches.toDoubleOrNull() ?: 0.0
            }
            holder.precipValue.text = precipText
            imageResId = getPrecipitationImageInches(precipAmount)
        }

        // Set image for precipitation level

        holder.precipImage.setImageResource(imageResId)

        // Set unit text (mm or in) based on current setting
        holder.precipUnit.text = if(AppPrefs.getPrecipitationUnit() == "mm") {
            // Fetched from the language-wrapped context built in init, so the label follows the
            // saved language rather than the caller's context.
            context.getText(R.string.mm)
        } else {
            context.getText(R.string.inches)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrecipViewHolder {
        return PrecipViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_property, parent, false))
    }

    override fun getItemCount() = hourlyWeather.size

    // Determine image resource based on precipitation in millimeters
    private fun getPrecipitationImageMM(precipAmount: Double): Int {
        // Anything below 0.000001 mm, zero included, counts as none. For example, 0.4 gives
        // property_20, 3.0 gives property_40, and 5.0 or more gives property_60.
        return when {
            precipAmount < 0.000001 -> R.drawable.property_0
            precipAmount < 1.0 -> R.drawable.property_20
            precipAmount < 5.0 -> R.drawable.property_40
            else -> R.drawable.property_60
        }
    }

    // Determine image resource based on precipitation in inches
    private fun getPrecipitationImageInches(precipAmount: Double): Int {
        return when {
            // Uses the same four levels as the mm scale, with inch bounds of under 0.1, under 0.2,
            // and 0.2 or more; 0.15 gives property_40.
            precipAmount < 0.000001 -> R.drawable.property_0
            precipAmount < 0.1 -> R.drawable.property_20
            precipAmount < 0.2 -> R.drawable.property_40
            else -> R.drawable.property_60
        }
    }
}
