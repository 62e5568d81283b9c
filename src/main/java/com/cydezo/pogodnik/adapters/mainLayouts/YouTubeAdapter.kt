/*
 * Shows video cards with a title, a description and a Glide thumbnail, and opens a card's link
 * when it is tapped. A tap goes through onVideoClick to openYouTubeVideo, which tries the YouTube
 * app first, then any app that can view the link, and finally shows a toast. The locale-wrapped
 * context from init is used to start activities and show the toast, while images load through each
 * item view's own context.
 */
package com.cydezo.pogodnik.adapters.mainLayouts

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.YouTubeVideo
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import holders.YouTubeViewHolder
import locale.LocaleContext
import java.util.Locale

class YouTubeAdapter(
    private var context: Context,
    private val items: List<YouTubeVideo>
) : RecyclerView.Adapter<YouTubeViewHolder>() {

    init {
        context = LocaleContext.wrap(
            context,
            Locale.getDefault().language.split("_").first()
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: YouTubeViewHolder, position: Int) {
        val item = items[position]

        holder.title.text = item.title
        holder.description.text = item.description

        Glide.with(holder.itemView.context)
            .load(item.thumbnailUrl)
            .apply(RequestOptions().centerCrop())
            .into(holder.thumbnail)

        // The listener is rebound on each bind, so a recycled card opens the link of the item it
        // currently shows.
        holder.itemView.setOnClickListener { view ->
            onVideoClick(this, item, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YouTubeViewHolder {
        return YouTubeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_youtube, parent, false))
    }

    private fun openYouTubeVideo(link: String) {
        val uri = Uri.parse(link)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity,
        // and setPackage limits this first attempt to the YouTube app.
        val youTubeIntent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
            setPackage("com.google.android.youtube")
        }

        val packageManager = context.packageManager
        // resolveActivity returns null when no installed activity can take the intent; that case
        // moves on to the next fallback instead of letting startActivity throw.
        if (youTubeIntent.resolveActivity(packageManager) != null) {
            context.startActivity(youTubeIntent)
        } else {
            val fallbackIntent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (fallbackIntent.resolveActivity(packageManager) != null) {
                context.startActivity(fallbackIntent)
            } else {
                Toast.makeText(
                    context,
                    context.getText(R.string.vide_error),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun getItemCount(): Int = items.size

    companion object {
        /** A tapped card: opens the video's link. */
        @JvmStatic
        fun onVideoClick(adapter: YouTubeAdapter, item: YouTubeVideo, view: View?) {
            adapter.openYouTubeVideo(item.link)
        }
    }
}
