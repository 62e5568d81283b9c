/*
 * Shows a list of news cards, each with a title and a centre-cropped preview image loaded by
 * Glide, and reports a tap by passing the card's title to the onItemClick callback given at
 * construction.
 */
package com.cydezo.pogodnik.adapters.mainLayouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.News
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import holders.NewsViewHolder

class NewsAdapter(
    val list: List<News>,
    val onItemClick: (title: String) -> Unit
) : RecyclerView.Adapter<NewsViewHolder>() {
    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val item = list[position]

        holder.title.text = item.title

        Glide.with(holder.itemView.context)
            .load(item.preview)
            .apply(RequestOptions().centerCrop())
            .into(holder.image)

        // The listener is set again on every bind, so a recycled view reports the item it now
        // shows rather than an earlier one.
        holder.itemView.setOnClickListener { view ->
            onNewsClick(this, item, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        return NewsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false)
        )
    }

    override fun getItemCount(): Int = list.size

    companion object {
        /** A tapped card: calls back with the item's title. */
        @JvmStatic
        fun onNewsClick(adapter: NewsAdapter, item: News, view: View?) {
            adapter.onItemClick(item.title)
        }
    }
}
