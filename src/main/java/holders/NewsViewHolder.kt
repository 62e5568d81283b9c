package holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R

/** One news card (layout item_news): the title and the preview image. */
class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.newsTitleTv)
    val image: ImageView = itemView.findViewById(R.id.newsIv)
}
