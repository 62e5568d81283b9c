/*
 * Shows one image per file path in item_image rows, each loaded by Glide into the holder's image
 * view; the row count is the path count.
 */
package com.cydezo.pogodnik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.bumptech.glide.Glide
import app.search.ui.ImageHolder

class ImagesAdapter(
    private val filePaths: List<String>
) : RecyclerView.Adapter<ImageHolder>() {

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val filePath = filePaths[position]
        // Glide is tied to the row's context, and loading into the same view again replaces that
        // view's earlier request when a holder is reused.
        Glide.with(holder.itemView.context).load(filePath).into(holder.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
        return ImageHolder(view)
    }

    override fun getItemCount(): Int = filePaths.size
}
