package holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.views.UVIndexCircleView

/** One cell of the feels-like row (item_feelslike). */
class FeelsLikeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val feelsLikeText: TextView = view.findViewById(R.id.feelsLikeText)
}

/** One cell of the humidity row (item_humidity). */
class HumidityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val humidityText: TextView = view.findViewById(R.id.humidityText)
    val humidityImage: ImageView = view.findViewById(R.id.humidityImage)
}

/** One cell of the precipitation amount row (item_property). */
class PrecipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val precipValue: TextView = view.findViewById(R.id.precipValue)
    val precipUnit: TextView = view.findViewById(R.id.precipUnit)
    val precipImage: ImageView = view.findViewById(R.id.precipImage)
}

/** One cell of the pressure row (item_pressure). */
class PressureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val pressureValue: TextView = view.findViewById(R.id.pressureValue)
    val pressureUnit: TextView = view.findViewById(R.id.pressureUnit)
    val pressureImage: ImageView = view.findViewById(R.id.pressureImage)
}

/** One cell of the chance-of-snow row (item_chance_snow). */
class SnowChanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val chanceText: TextView = view.findViewById(R.id.chanceText)
}

/** One cell of the hour row (item_time). */
class TimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val timeText: TextView = view.findViewById(R.id.timeText)
}

/** One cell of the UV index row (item_uv_index). */
class UVIndexViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val uvIndexText: TextView = view.findViewById(R.id.uvIndexText)
    val uvIndexView: UVIndexCircleView = view.findViewById(R.id.uvIndexView)
}
