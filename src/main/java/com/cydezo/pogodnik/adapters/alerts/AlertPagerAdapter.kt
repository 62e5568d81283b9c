/*
 * Pages through weather alerts, one page per alert, and opens AlertViewActivity for the tapped
 * page. Each page takes its text from the first non-English info entry. It uses the first English
 * entry only to check for hail. The first character of the first parameter's first value sets the
 * severity label and background. The second parameter does the same for the icon. The context is
 * wrapped at construction with the device's default language, so every string lookup uses that
 * language.
 */
package com.cydezo.pogodnik.adapters.alerts

import app.alert.ui.AlertViewHolder
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.AlertViewActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Alert
import locale.LocaleContext
import app.util.TimeFormatUtils
import java.util.Locale

class AlertPagerAdapter(
    private var items: MutableList<Alert>, private var context: Context, private var isInitial: Boolean
) : RecyclerView.Adapter<AlertViewHolder>() {
    init {
        // Only the part of the default language before the first underscore is passed on.
        this.context = LocaleContext.wrap(
            this.context,
            Locale.getDefault().language.split("_").first()
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        val infoList = items[position].infoList
        // This picks the first info whose language is neither "en-GB" nor "en", and englishInfo
        // picks the opposite. Each falls back to the first info when nothing matches, so an empty
        // infoList throws IndexOutOfBoundsException.
        val chosenInfo =
            infoList.find { it.language != "en-GB" && it.language != "en" } ?: infoList[0]
        val englishInfo =
            infoList.find { it.language == "en-GB" || it.language == "en" } ?: infoList[0]

        // When event is exactly "no text", the description is shown as the title instead.
        val eventName =
            if (chosenInfo.event == "no text") chosenInfo.description else chosenInfo.event
        holder.alertText.text = eventName

        // Only the first character is read. For example, a value starting with '3' gives 3, which
        // getAwarenessText maps to alert_severe. A non-digit character makes digitToInt throw.
        val level = getAwarenessText(chosenInfo.parameters!![0].value[0].digitToInt())
        holder.awarenessText.text = level

        // The end text is the localized alert_end label, a space, and the expiry time formatted by
        // TimeFormatUtils.
        val end = context.getText(R.string.alert_end).toString() + " " +
            TimeFormatUtils.formatIsoDateTime(chosenInfo.expires.toString())
        holder.endText.text = end

        val background = getAlertBg(chosenInfo.parameters!![0].value[0].digitToInt())
        holder.backgroundView.setImageResource(background)

        // A case-insensitive "hail" in the English description overrides the parameter-based icon.
        val image =
            if (englishInfo.description!!.lowercase(Locale.ROOT).contains("hail")) R.drawable.meteoalarm_hail else getAlertImage(
                chosenInfo.parameters!![1].value[0].digitToInt()
            )
        holder.imageView.setImageResource(image)

        holder.itemView.setOnClickListener { onAlertClick(this, holder, position, it) }
    }

    companion object {
        @JvmStatic
        fun onAlertClick(adapter: AlertPagerAdapter, holder: AlertViewHolder, position: Int, view: View) {
            // The intent carries only isInitial and the page position, not the alert itself.
            val intent = Intent(adapter.context, AlertViewActivity::class.java).apply {
                putExtra("isInitial", adapter.isInitial)
                putExtra("position", position)
            }
            holder.itemView.context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        return AlertViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_alert, parent, false)
        )
    }

    /**
     * Codes 1 to 4 get their own background, and any other code uses the level-2 background.
     */
    private fun getAlertBg(code: Int) = when (code) {
        1 -> R.drawable.alert_1_bg
        2 -> R.drawable.alert_2_bg
        3 -> R.drawable.alert_3_bg
        4 -> R.drawable.alert_4_bg
        else -> R.drawable.alert_2_bg
    }

    /**
     * Any code without a matching case falls back to alert_placeholder.
     */
    private fun getAlertImage(code: Int) = when (code) {
        1 -> R.drawable.meteoalarm_1
        2 -> R.drawable.meteoalarm_2
        3 -> R.drawable.meteoalarm_3
        4 -> R.drawable.meteoalarm_4
        5 -> R.drawable.meteoalarm_5
        6 -> R.drawable.meteoalarm_6
        7 -> R.drawable.meteoalarm_7
        8 -> R.drawable.meteoalarm_8
        9 -> R.drawable.meteoalarm_9
        10 -> R.drawable.meteoalarm_10
        12 -> R.drawable.meteoalarm_12
        else -> R.drawable.alert_placeholder
    }

    /**
     * Only 3 and 4 get their own labels. Every other code, including 1 and 2, is shown as
     * moderate.
     */
    private fun getAwarenessText(code: Int) = when (code) {
        3 -> context.getString(R.string.alert_severe)
        4 -> context.getString(R.string.alert_extreme)
        else -> context.getString(R.string.alert_moderate)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
