package viewmodel

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.Prefs as AppSettings
import com.cydezo.pogodnik.DayInfoActivity
import com.cydezo.pogodnik.adapters.daysInfo.DaysSelectorAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import weather.viewmodel.WeatherViewModel

/**
 * The day screen's load: the hourly forecast of the place (main-or-last rule, as the header), then
 * the date chips with the day from "selected_day_index" selected and scrolled back to the
 * "scroll_offset" kept in app_prefs, and that day's hours. A failed load leaves the screen empty.
 * actualGps is taken as the view model's fetchWeather takes it; the place does not depend on it.
 */
@Suppress("UNUSED_PARAMETER")
class FetchWeatherBlock(
    private val viewModel: WeatherViewModel,
    private val activity: DayInfoActivity,
    private val isInitial: Boolean,
    actualGps: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadingState.postValue(true)
        val location = if (isInitial && AppSettings.loadMainLocation().center != "London") {
            AppSettings.loadMainLocation()
        } else {
            AppSettings.loadLastLocation()
        }
        val response = try {
            viewModel.fetchWeatherFromApi(location.center, 1)
        } catch (e: Exception) {
            Log.e("DayInfoActivity", "Weather load failed: ${e.message}")
            null
        }
        viewModel.loadingState.postValue(false)
        val days = response?.data?.weather
        if (response == null || days.isNullOrEmpty()) return

        withContext(Dispatchers.Main) {
            val adapter = DaysSelectorAdapter(response) { index -> activity.updateWeatherData(days[index]) }
            activity.daysAdapter = adapter
            activity.binding.dateRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            activity.binding.dateRv.adapter = adapter

            val selected = activity.intent.getIntExtra("selected_day_index", 0).coerceIn(0, adapter.itemCount - 1)
            // scroll_offset is written only on the layers panel's restart, so it is read once.
            val prefs = activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            val scrollOffset = prefs.getInt("scroll_offset", selected)
            prefs.edit().remove("scroll_offset").apply()
            adapter.setSelectedDay(selected)
            activity.binding.dateRv.scrollToPosition(scrollOffset.coerceIn(0, adapter.itemCount - 1))
            activity.updateWeatherData(days[selected])
        }
    }
}
