/*
 * Shows one row per alert info entry, giving a readable language name for its language code next
 * to that entry's description.
 */
package com.cydezo.pogodnik.adapters.alerts

import app.alert.ui.AlertLanguageViewHolder
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import app.alert.AlertLanguageNames
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Info
import java.util.Locale

class AlertInfoAdapter(private var items: List<Info>) : RecyclerView.Adapter<AlertLanguageViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AlertLanguageViewHolder, position: Int) {
        val languageNames = AlertLanguageNames()
        // The code is lowercased with Locale.ROOT before lookup, so "DE" and "de" find the same
        // entry. A code missing from the table yields null, and the row shows empty text.
        holder.languageText.text =
            (languageNames.names[items[position].language.toString().lowercase(Locale.ROOT)] as String?) ?: ""

        holder.descriptionText.text = items[position].description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertLanguageViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_alert_description, parent, false)
        return AlertLanguageViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
