/*
 * Lists location suggestions as tappable city names in item_my_locations rows. Each bind sets the
 * city label and a click listener that goes through handleItemClick. A tap first detaches this
 * adapter from its RecyclerView, then launches selectLocationItem in the lifecycle owner's
 * coroutine scope. That call receives the whole adapter, so the search view, layouts, text view,
 * action value and update callback it holds are reachable from it.
 */
package com.cydezo.pogodnik.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Suggestion
import app.search.ui.LocationHolder
import app.search.ui.selectLocationItem
import kotlinx.coroutines.launch

class LocationsAdapter(
    var inputs: List<Suggestion>,
    private val lifecycleOwner: LifecycleOwner,
     val searchView: SearchView,
     val action: Int,
    val layout: FrameLayout,
     val textView: TextView,
     val update: () -> Unit,
    private val recyclerView: RecyclerView,
     val preview: FrameLayout) : RecyclerView.Adapter<LocationHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_locations, parent, false)
        val holder = LocationHolder(view)
        holder.label = view.findViewById(R.id.textCity)
        return holder
    }

    override fun onBindViewHolder(holder: LocationHolder, position: Int) {
        holder.label.text = inputs[position].city
        // The position is captured at bind time, so after inputs is replaced the rows must be
        // rebound for taps to map to the right suggestion.
        holder.itemView.setOnClickListener { handleItemClick(this, position, holder, it) }
    }

    override fun getItemCount() = inputs.size

    companion object {
        @JvmStatic
        fun handleItemClick(adapter: LocationsAdapter, position: Int, holder: LocationHolder, view: View) {
            // Detaching the adapter removes the rows, so no further row taps reach this adapter
            // before selectLocationItem runs.
            adapter.recyclerView.adapter = null
            // lifecycleScope cancels this coroutine if the owner is destroyed before
            // selectLocationItem finishes.
            adapter.lifecycleOwner.lifecycleScope.launch { selectLocationItem(adapter, position, holder) }
        }
    }
}
