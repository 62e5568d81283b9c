/*
 * Shows each saved alert as a detail card and lets the user remove it. The constructor wraps the
 * context in the device language, and each bind reads that context's strings. A bind picks a
 * primary (non-English) info block and an English block, then sets icon, background, times and two
 * nested info lists. The source link opens a web view. Removing an alert rewrites the saved list
 * in prefs, appends the alert with `center` to the removed list, then reloads `items` from prefs
 * and calls `onDataChangedCallback`.
 */
package com.cydezo.pogodnik.adapters.alerts

import app.alert.ui.AlertDetailViewHolder
import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.WebViewActivity
import com.cydezo.pogodnik.api.data.Alert
import com.cydezo.pogodnik.api.data.DeletedAlertWithLocation
import locale.LocaleContext
import app.util.Prefs as AppSettings
import app.util.TimeFormatUtils
import java.util.Locale

/**
 * `items` is replaced only by `updateData`. `center` is stored with every alert this adapter
 * removes.
 */
class AlertViewAdapter(
        private var items: List<Alert>,
        private var context: Context,
        private val onDataChangedCallback: () -> Unit,
        private val center: String
) : RecyclerView.Adapter<AlertDetailViewHolder>() {

    /**
     * Runs before any bind, so every `context.getText` call below already uses the wrapped
     * context.
     */
    init {
        updateLocale(context)
    }

    // Wraps the context so that resources are resolved in the device language.
    private fun updateLocale(context: Context) {
        // Keeps only the part before any underscore, so a value such as "uk" passes through
        // unchanged.
        val language = Locale.getDefault().language.split("_").first()
        this.context = LocaleContext.wrap(context, language)
    }

    /**
     * Rebuilds from the list stored in prefs rather than from `items`, and drops every entry that
     * `!=` finds equal to `alert`, so duplicates go too. The saved list is written first, then the
     * removed list, and only then does `updateData` reload.
     */
    private fun deleteAlert(alert: Alert, view: View) {
        val data: MutableList<Alert> = AppSettings.loadSavedAlerts().toMutableList()
        val newData: MutableList<Alert> = mutableListOf()

        for (item in data) {
            if (item != alert) {
                newData.add(item)
            }
        }

        var saveData = AppSettings.json.toJson(newData)
        val savedEditor = AppSettings.getPrefs().edit()
        savedEditor.putString("meteoalarm_saved_alerts", saveData)
        savedEditor.apply()

        val removedAlerts: MutableList<DeletedAlertWithLocation> = AppSettings.loadRemovedAlerts().toMutableList()
        removedAlerts.add(DeletedAlertWithLocation(alert, center))
        saveData = AppSettings.json.toJson(removedAlerts)
        val removedEditor = AppSettings.getPrefs().edit()
        removedEditor.putString("meteoalarm_removed_alerts", saveData)
        removedEditor.apply()

        updateData()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AlertDetailViewHolder, position: Int) {
        val alert = items[position]

        // Takes the first block whose language is neither "en-GB" nor "en", falling back to the
        // first block. For languages [en, uk] it picks uk; for [en] it picks en. `infoList` must
        // not be empty.
        val primaryInfo = items[position].infoList.firstOrNull { it.language != "en-GB" && it.language != "en" } ?: items[position].infoList[0]

        // This is the mirror case: for [uk, en] it picks en, and for [uk] it falls back to uk.
        val englishInfo = items[position].infoList.firstOrNull { it.language == "en-GB" || it.language == "en" } ?: items[position].infoList[0]
        var alertUrl = alert.infoList[0].web.toString()
        if (alertUrl.contains("www.meteo.gov.ua")) {
            alertUrl = "https://www.meteo.gov.ua/ua/Meteorolohichni-poperedzhennya"
        }
        val urlString = underlineText(alertUrl)
        val sourceText = SpannableStringBuilder()
        sourceText.append(context.getText(R.string.alert_souce))
        sourceText.append(" ")
        sourceText.append(urlString)
        holder.sourceText.text = SpannedString(sourceText)
        holder.sourceText.setOnClickListener {
            openAlertWebsite(holder, alert, it)
        }
        // The first character of each parameter value holds the numeric code.
        val imgResource = if (englishInfo.description!!.lowercase(Locale.ROOT)
                        .contains("hail")
        ) {
            // A description containing "hail" in the English block overrides the parameter code.
            R.drawable.meteoalarm_hail
        } else {
            // Reads the first character of the second parameter. A value starting with '4' gives
            // `meteoalarm_4`. A digit with no mapping gives the placeholder, and a non-digit makes
            // `digitToInt` throw.
            getAlertImage(alert.infoList[0].parameters!![1].value[0].digitToInt())
        }
        holder.alertImageView.setImageResource(imgResource)

        // Reads the first character of the first parameter. Levels 1 to 4 have their own
        // background, and any other digit reuses the level 2 background.
        val background = getAlertBg(alert.infoList[0].parameters!![0].value[0].digitToInt())
        holder.backgroundView.setImageResource(background)

        // An event of exactly "no text" is replaced by the primary block's description.
        holder.eventText.text = if (primaryInfo.event.equals("no text")) primaryInfo.description else primaryInfo.event
        holder.startText.text = "${context.getText(R.string.alert_start)} ${TimeFormatUtils.formatIsoDateTime(alert.infoList[0].effective.toString())}"
        holder.expireText.text = "${context.getText(R.string.alert_end)} ${TimeFormatUtils.formatIsoDateTime(alert.infoList[0].expires.toString())}"

        // The primary block is always shown alone in the main list.
        val adapter = AlertInfoAdapter(listOf(primaryInfo))
        val layoutManager = LinearLayoutManager(holder.itemView.context)
        holder.mainDescriptionList.layoutManager = layoutManager
        holder.mainDescriptionList.adapter = adapter


        // Holds the English block and every further block. Any block equal to the primary one is
        // left out.
        val otherInfos = alert.infoList.filter { it != primaryInfo }

        // Visibility is set in both branches because holders are recycled. A list hidden for one
        // alert would otherwise stay hidden when the holder is reused for another.
        if (otherInfos.isNotEmpty()) {
            holder.descriptionList.visibility = View.VISIBLE
            val adapterOther = AlertInfoAdapter(otherInfos)
            val layoutManagerOther = LinearLayoutManager(holder.itemView.context)
            holder.descriptionList.layoutManager = layoutManagerOther
            holder.descriptionList.adapter = adapterOther

        } else {
            holder.descriptionList.visibility = View.GONE
        }
        holder.removeButton.setOnClickListener { deleteAlert(alert, it) }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertDetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_alert_page, parent, false)
        return AlertDetailViewHolder(view)
    }

    /**
     * Maps a level to a background. For example, 3 gives `alert_3_bg`, and 0 or 7 gives
     * `alert_2_bg`.
     */
    private fun getAlertBg(level: Int): Int {
        return when (level) {
            1 -> R.drawable.alert_1_bg
            2 -> R.drawable.alert_2_bg
            3 -> R.drawable.alert_3_bg
            4 -> R.drawable.alert_4_bg
            else -> R.drawable.alert_2_bg
        }
    }

    /**
     * Codes 1 to 10 and 12 each have their own icon, while 11, 0 and anything else get
     * `alert_placeholder`.
     */
    private fun getAlertImage(alertCode: Int): Int {
        return when (alertCode) {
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
            else -> {
                R.drawable.alert_placeholder
            }
        }
    }

    /**
     * The underline covers the whole string. Because the span is exclusive at both ends, text
     * appended after it stays plain.
     */
    private fun underlineText(text: String): SpannableString {
        val spannable = SpannableString(text)
        spannable.setSpan(UnderlineSpan(), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Reloads from prefs instead of editing `items`, then redraws every row before telling the
     * owner through the callback.
     */
    private fun updateData() {
        items = AppSettings.loadSavedAlerts()
        notifyDataSetChanged()
        onDataChangedCallback()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /** The static forms ViewClickDispatcher calls. */
    companion object {
        /**
         * Uses the holder's own context, not the language-wrapped one, to start the web view.
         */
        @JvmStatic
        fun openAlertWebsite(holder: AlertDetailViewHolder, alert: Alert, view: View) {
            val context = holder.itemView.context
            var alertUrl = alert.infoList[0].web.toString()
            if (alertUrl.contains("www.meteo.gov.ua")) {
                alertUrl = "https://www.meteo.gov.ua/ua/Meteorolohichni-poperedzhennya"
            }
            val intent = WebViewActivity.newIntent(context, alertUrl)
            context.startActivity(intent)
        }

        /**
         * Forwards to the private instance method, which the companion object may call.
         */
        @JvmStatic
        fun deleteAlert(alert: Alert, adapter: AlertViewAdapter, view: View) = adapter.deleteAlert(alert, view)
    }
}
