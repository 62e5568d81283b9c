/*
 * Binds city and region suggestions to a RecyclerView list and turns a tap into a completed
 * search. Tapping a row launches a coroutine on the owner's lifecycle scope, which fills the
 * search views, hides the list, hands the pick to whichever screen owns the adapter, and then
 * calls stopSearch and update in that order. The adapter reads the public inputs list live, so its
 * contents at click time decide what gets picked.
 */
package com.cydezo.pogodnik.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.NotificationsSettingsActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.SearchActivity
import com.cydezo.pogodnik.widgets.settings.WidgetSettingsActivity
import com.cydezo.pogodnik.api.data.Suggestion
import kotlinx.coroutines.launch
import app.search.ui.SuggestionHolder
import app.ui.handlers.SuggestionSelectionHandler

class SuggestAdapter(
    var inputs: MutableList<Suggestion>,
    val action: Int,
    val recyclerView: RecyclerView?,
    val textView: TextView?,
    val searchView: SearchView?,
    private val lifecycleOwner: LifecycleOwner,
    val stopSearch: () -> Unit,
    val update: () -> Unit,
    val preview: FrameLayout,
    val layout: FrameLayout,
) : RecyclerView.Adapter<SuggestionHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SuggestionHolder, position: Int) {
        // An out-of-range position leaves the holder untouched, so a recycled row keeps its
        // earlier text and click listener.
        if (inputs.isNotEmpty() && position < inputs.size) {
            holder.primary.text = inputs[position].city
            holder.secondary.text = inputs[position].region
            // The listener captures the position at bind time; selectSuggestion looks it up again
            // in inputs when the click runs.
            holder.itemView.setOnClickListener { onItemClick(this, holder, position, it) }
        }
    }

    // Puts the picked suggestion into the search views and ends the search
    private fun selectSuggestion(holder: SuggestionHolder, position: Int) {
        val suggestion = inputs[position]
        // Passing false sets the query text without submitting it.
        searchView?.setQuery(holder.primary.text, false)
        textView?.text = suggestion.city
        recyclerView?.visibility = View.GONE
        // On the search screen the pick is stored by the screen's action, on the notification
        // settings screen as the tomorrow place.
        if (lifecycleOwner is SearchActivity) SuggestionSelectionHandler(lifecycleOwner, 1).invoke(suggestion, position)
        if (lifecycleOwner is NotificationsSettingsActivity) SuggestionSelectionHandler(lifecycleOwner, 0).invoke(suggestion, position)
        // The widget settings screen takes the pick through its own method rather than a handler.
        if (lifecycleOwner is WidgetSettingsActivity) lifecycleOwner.onSuggestionPicked(suggestion, position)
        // The search is stopped before update runs.
        stopSearch()
        update()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_suggestion_custom, parent, false)

        // The primary and secondary views are assigned here after construction; onBindViewHolder
        // relies on both being set.
        val holder = SuggestionHolder(itemView)
        holder.primary = itemView.findViewById(R.id.textCity)
        holder.secondary = itemView.findViewById(R.id.textRegion)
        return holder
    }

    override fun getItemCount(): Int {
        return inputs.size
    }

    companion object {
        @JvmStatic
        fun onItemClick(adapter: SuggestAdapter, holder: SuggestionHolder, position: Int, view: View) {
            // lifecycleScope runs on the main dispatcher and is cancelled when the owner is
            // destroyed, so the view changes in selectSuggestion happen on the UI thread.
            adapter.lifecycleOwner.lifecycleScope.launch {
                adapter.selectSuggestion(holder, position)
            }
        }
    }
}
