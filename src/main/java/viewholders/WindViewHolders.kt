package viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R

/** One cell of the wind row (item_wind). */
class WindViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val valueText: TextView = view.findViewById(R.id.valueText)
    val unitText: TextView = view.findViewById(R.id.unitText)
    val directionText: TextView = view.findViewById(R.id.directionText)
    val arrowImage: ImageView = view.findViewById(R.id.arrowImage)
}

/** One cell of the gust row: the wind cell (item_wind) with its direction label hidden. */
class WindGustViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val valueText: TextView = view.findViewById(R.id.valueText)
    val unitText: TextView = view.findViewById(R.id.unitText)
    val arrowImage: ImageView = view.findViewById(R.id.arrowImage)
    val hiddenLabel: View = view.findViewById(R.id.directionText)
}
