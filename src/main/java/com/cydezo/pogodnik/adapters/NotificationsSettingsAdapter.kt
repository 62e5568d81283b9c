/*
 * Lists forecast notification slots, each with a name, a description and a switch. Binding clears
 * and reattaches the switch listener, tints the thumb by state and reports each toggle to the
 * caller with its position, slot and new state. Row 1 adds a city to its description. Row 0 shows
 * its city and scheduled time with today's or tomorrow's date, and tapping it opens
 * NotificationsSettingsActivity.
 */
package com.cydezo.pogodnik.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.cydezo.pogodnik.NotificationsSettingsActivity
import com.cydezo.pogodnik.R
import app.search.ui.NotificationHolder
import app.weather.notification.ForecastSlot
import app.util.Prefs as AppSettings
import app.util.TimeFormatUtils

class NotificationsSettingsAdapter(
    private val context: Context,
    private val notifications: List<ForecastSlot>,
    private val onNotificationToggled: (Int, ForecastSlot, Boolean) -> Unit
) : RecyclerView.Adapter<NotificationHolder>() {

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        val notification = notifications[position]
        holder.name.text = context.getString(notification.nameRes)
        holder.description.text = context.getString(notification.descriptionRes)
        // A reused holder still carries the listener of the row it showed before.
        holder.toggle.setOnCheckedChangeListener(null)
        // The listener is cleared just before this line, so setting the state here does not fire a
        // toggle report.
        holder.toggle.isChecked = notification.enabled
        updateSwitchStyle(holder.toggle, notification.enabled)
        holder.toggle.setOnCheckedChangeListener { _, isChecked ->
            updateSwitchStyle(holder.toggle, isChecked)
            onNotificationToggled(position, notification, isChecked)
        }
        // When the main location's center equals "London", the last location's city is shown;
        // otherwise the main location's city is.
        if (position == 1) {
            holder.description.text = if (AppSettings.loadMainLocation().center == "London")
                context.getString(notification.descriptionRes) + " | " + AppSettings.loadLastLocation().city
            else
                context.getString(notification.descriptionRes) + " | " + AppSettings.loadMainLocation().city
        }

        if (position == 0) {
            // The slot counts as already passed when the current value is not below it: for
            // example 1015 - 930 = 85 ≥ 0 gives tomorrow's date, and equal values also count as
            // tomorrow.
            val isTomorrow =
                TimeFormatUtils.currentHourMinuteInt() - notifications[0].time.toInt() >= 0

            if (isTomorrow) {
                // Both branches fill the same template with the city and time, and differ only in
                // the date text.
                holder.description.text =
                    buildString {
                        append(notifications[0].city)
                        append(" | ")
                        append(
                            context.getString(
                                R.string.notification_time_template,
                                TimeFormatUtils.formatTimeFromInt(notifications[0].time.toInt()),
                                TimeFormatUtils.tomorrowDateText())
                        )
                    }.toString()
            } else {
                holder.description.text =
                    buildString {
                        append(notifications[0].city)
                        append(" | ")
                        append(
                            context.getString(
                                R.string.notification_time_template,
                                TimeFormatUtils.formatTimeFromInt(notifications[0].time.toInt()),
                                TimeFormatUtils.currentDateText())
                        )
                    }.toString()
            }
            // Only row 0 fills the separate city and time views and gets a click listener on the
            // whole row.
            holder.city.text = notification.city
            holder.time.text = TimeFormatUtils.formatTimeFromInt(notification.time.toInt())
            holder.itemView.setOnClickListener { onItemClicked(this, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_notification_settings,
            parent,
            false
        )
        return NotificationHolder(view)
    }

    override fun getItemCount() = notifications.size

    companion object {
        @JvmStatic
        fun onItemClicked(adapter: NotificationsSettingsAdapter, view: View) = with(adapter) {
            // The settings screen is started from the context given to the adapter, with no
            // extras.
            context.startActivity(
                Intent(
                    context,
                    NotificationsSettingsActivity::class.java
                )
            )
        }
    }

    /**
     * The thumb color follows the checked state, while the track always uses the pressure color.
     */
    private fun updateSwitchStyle(switch: SwitchCompat, isChecked: Boolean) {
        switch.thumbTintList = ContextCompat.getColorStateList(
            context,
            if (isChecked) R.color.fill_chance else R.color.pressure
        )
        switch.trackTintList = ContextCompat.getColorStateList(
            context,
            R.color.pressure
        )
    }
}
