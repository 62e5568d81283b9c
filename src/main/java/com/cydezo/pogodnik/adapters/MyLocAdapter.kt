/*
 * Shows the saved locations, each row with a name, a details text, an icon, a status marker and a
 * delete button. The marker is visible when a row's center matches the main location in initial
 * mode, or the last opened location otherwise. Deleting removes the entry from the saved list in
 * settings and reloads inputs from there. Each bind starts a SuggestionIconUpdater coroutine for
 * the row, and taps go through AdapterClickListener. openLocationOnClick checks connectivity,
 * records the chosen location and restarts MainActivity with it.
 */
package com.cydezo.pogodnik.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Suggestion
import android.view.LayoutInflater
import app.search.ui.AdapterClickListener
import app.search.ui.SavedLocationHolder
import app.search.ui.SuggestionIconUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Prefs as AppSettings

class MyLocAdapter(private var context: Context, @JvmField var inputs: List<Suggestion>,
                   private var isFromMain: Boolean, private var isInitial: Boolean) : RecyclerView.Adapter<SavedLocationHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SavedLocationHolder, position: Int) {
        val cityName = inputs[position].city
        holder.name.text = cityName
        // Holders are reused, so the marker is hidden first; otherwise a marker from an earlier
        // row would stay visible.
        holder.status.visibility = View.INVISIBLE
        if (isInitial) {
            // Matching is by center alone, so every entry sharing that center shows the marker.
            if (inputs[position].center == AppSettings.loadMainLocation().center) {
                holder.status.visibility = View.VISIBLE
            }
        } else {
            if (inputs[position].center == AppSettings.loadLastLocation().center) {
                holder.status.visibility = View.VISIBLE
            }
        }
        // isFromMain is fixed for the adapter, so every row gets the same layout and no restoring
        // branch is needed.
        if (isFromMain) {
            holder.deleteButton.visibility = View.GONE
            holder.details.setTextSize(16f)
            holder.name.setTextSize(16f)
        }
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(Dispatchers.Main).launch(block = SuggestionIconUpdater(this, position, holder, null) as suspend CoroutineScope.() -> Unit)
        holder.deleteButton.setOnClickListener {
            // The entry is read when the button is tapped, and filter drops every equal entry:
            // deleting A from [A, B, A] saves [B].
            val suggestionToDelete = inputs[position]
            val updatedLocations = AppSettings.loadMyLocations().toMutableList()
            val filteredLocations = updatedLocations.filter { it != suggestionToDelete }
            AppSettings.saveMyLocations(filteredLocations.toList())
            // inputs is reloaded from what was just saved rather than taken from
            // filteredLocations.
            updateData()
        }
        holder.itemView.setOnClickListener(AdapterClickListener(this, holder, position, 2))
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateData() {
        inputs = AppSettings.loadMyLocations()
        // Every row is rebound because the removed entry may sit anywhere in the list.
        notifyDataSetChanged()
    }

    /**
     * The holder's views are assigned here after construction, and onBindViewHolder relies on all
     * five being set.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedLocationHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_loc, parent, false)
        val holder = SavedLocationHolder(view)
        holder.name = view.findViewById(R.id.cityTV)
        holder.details = view.findViewById(R.id.weatherTV)
        holder.icon = view.findViewById(R.id.weatherIV)
        holder.status = view.findViewById(R.id.locationIV)
        holder.deleteButton = view.findViewById(R.id.deleteIB)
        return holder
    }

    override fun getItemCount(): Int = inputs.size

    companion object {
        @JvmStatic
        fun openLocationOnClick(adapter: MyLocAdapter, holder: SavedLocationHolder, position: Int, view: View) {
            with(adapter) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // On API 23 and above, a network counts only if it has a Wi-Fi or cellular
                // transport, so an Ethernet-only connection still shows the toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val activeNetwork = connectivityManager.activeNetwork
                    if (activeNetwork == null) {
                        Toast.makeText(context, context.getText(R.string.no_internet_title), Toast.LENGTH_SHORT).show()
                        return
                    }
                    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    if (capabilities == null || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                            !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        Toast.makeText(context, context.getText(R.string.no_internet_title), Toast.LENGTH_SHORT).show()
                        return
                    }
                } else {
                    // On older APIs, a missing NetworkInfo yields null, which the != true check
                    // treats as offline.
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    if (activeNetwork?.isConnected != true) {
                        Toast.makeText(context, context.getText(R.string.no_internet_title), Toast.LENGTH_SHORT).show()
                        return
                    }
                }

                AppSettings.saveLastOpenTime(Long.MAX_VALUE)
                val intent = Intent(holder.itemView.context, MainActivity::class.java)
                intent.putExtra("location", inputs[position])
                intent.putExtra("reloadWeather", true)
                intent.putExtra("isInitial", false)
                // NEW_TASK lets startActivity work from a non-activity context, and CLEAR_TOP
                // closes the activities above an existing MainActivity so that it receives this
                // intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Saving this as the last location makes it the row marked on the next non-initial
                // bind.
                AppSettings.saveLastLocation(inputs[position])
                holder.itemView.context.startActivity(intent)
            }
        }
    }
}
