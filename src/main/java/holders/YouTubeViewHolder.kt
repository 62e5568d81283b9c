package holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R

/** One video card (layout item_youtube): the title, the description and the thumbnail. */
class YouTubeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.videoTitleTv)
    val description: TextView = itemView.findViewById(R.id.videoDescriptionTv)
    val thumbnail: ImageView = itemView.findViewById(R.id.videoThumbnailIv)
}
