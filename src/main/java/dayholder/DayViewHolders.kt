package dayholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.adapters.daysInfo.DaysSelectorAdapter
import com.cydezo.pogodnik.views.PercentageCircleView

/** One cell of the chance-of-precipitation row (item_chance). */
class ChanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val percentText: TextView = view.findViewById(R.id.percentText)
    val percentView: PercentageCircleView = view.findViewById(R.id.percentView)
}

/** One cell of the temperature row (item_weather). */
class HourlyWeatherViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val temperatureText: TextView = view.findViewById(R.id.temperatureText)
    val iconView: ImageView = view.findViewById(R.id.iconView)
}

/** One cell of the dew point row (item_dew_point). */
class DewPointViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val dewPointText: TextView = view.findViewById(R.id.dewPointText)
    val dewPointIcon: ImageView = view.findViewById(R.id.dewPointIcon)
}

/**
 * One date chip (item_days_selector). A tap moves the highlight to this row and hands its position
 * to the adapter's onDaySelected.
 */
class DaySelectorViewHolder(private val adapter: DaysSelectorAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val dateText: TextView = view.findViewById(R.id.dateText)

    init {
        view.setOnClickListener {
            // The old position is kept so that both the previously selected row and the new one
            // are redrawn.
            val old = adapter.selectedPosition
            adapter.selectedPosition = absoluteAdapterPosition
            adapter.notifyItemChanged(old)
            adapter.notifyItemChanged(adapter.selectedPosition)
            adapter.selectedDayIndex = absoluteAdapterPosition
            adapter.onDaySelected(adapter.selectedPosition)
        }
    }
}
