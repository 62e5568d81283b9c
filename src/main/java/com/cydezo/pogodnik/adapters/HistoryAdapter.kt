/*
 * Lists saved suggestions as city and region rows. On a tap, the adapter detaches itself from its
 * RecyclerView and passes itself, the position and the holder to selectHistoryItem inside a
 * coroutine on the owner's lifecycle scope. The search view, action code, layouts, text view,
 * update callback and preview are public properties, reachable by whatever receives the adapter.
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
import app.search.ui.HistoryHolder
import app.search.ui.selectHistoryItem
import kotlinx.coroutines.launch

class HistoryAdapter(
    var inputs: List<Suggestion>,
    private val lifecycleOwner: LifecycleOwner,
    val searchView: SearchView,
    val action: Int,
    val layout: FrameLayout,
    val textView: TextView,
    val update: () -> Unit,
    private val recyclerView: RecyclerView,
    val preview: FrameLayout,
) : RecyclerView.Adapter<HistoryHolder>() {


    /**
     * Detaching the adapter empties the list straight away. selectHistoryItem then stores the
     * row by action. The coroutine is tied to the owner's lifecycle, so it is dropped if the
     * owner is destroyed.
     */
    private fun onSuggestionClick(position: Int, holder: HistoryHolder) {


        recyclerView.adapter = null

        lifecycleOwner.lifecycleScope.launch {
            selectHistoryItem(this@HistoryAdapter, position, holder)
        }

    }

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {

        // inputs is a var, and rows read whatever list it holds at bind time.
        val city = inputs[position].city
        holder.primary.text = city
        val region = inputs[position].region
        holder.secondary.text = region
        // The position captured here is the bind-time position and is passed on unchanged when the
        // row is tapped.
        holder.itemView.setOnClickListener {
            onSuggestionClick(
                position,
                holder
            )


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_suggestion_custom, parent, false)
        // The text fields are assigned here after construction, and onBindViewHolder relies on
        // that.
        val holder = HistoryHolder(view)
        holder.primary = view.findViewById(R.id.textCity)
        holder.secondary = view.findViewById(R.id.textRegion)

        return holder
    }

    /**
     * An empty inputs list shows no rows.
     */
    override fun getItemCount() = inputs.size

    companion object {
        /**
         * Static route to the private click handler; the view argument is ignored.
         */
        @JvmStatic
        fun onSuggestionClick(adapter: HistoryAdapter, position: Int, holder: HistoryHolder, view: View) =
            adapter.onSuggestionClick(position, holder)
    }
}
