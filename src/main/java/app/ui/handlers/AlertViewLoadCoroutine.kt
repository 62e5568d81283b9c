/*
 * Rebuilds the alert pager screen: it clears the pager and its dot indicators, picks a saved
 * location, then either exits when there are no alerts or shows one page per alert with dots that
 * follow the pager. The pager adapter, the dot container and `position` are shared activity state
 * that this function resets and then fills again.
 */
package app.ui.handlers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.util.Prefs as AppPrefs
import com.cydezo.pogodnik.AlertViewActivity
import com.cydezo.pogodnik.adapters.alerts.AlertViewAdapter

internal suspend fun AlertViewActivity.loadAlertViews() {
    try {
        // 1. Сброс UI и адаптеров
        binding.pager.adapter = AlertViewAdapter(
            emptyList(), this, {}, ""
        )
        binding.container.removeAllViews()
        binding.pager.visibility = View.GONE
        binding.container.visibility = View.GONE
        val alerts = getAlerts()
        // When the saved main location's center equals "London", the initial load uses the last
        // location instead; any non-initial load also uses the last location.
        val currentLocation = when {
            isInitial && AppPrefs.loadMainLocation().center == "London" -> {
                AppPrefs.loadLastLocation()
            }

            isInitial -> AppPrefs.loadMainLocation()
            else -> AppPrefs.loadLastLocation()
        }
        val center = currentLocation.center

        // Если алертов нет
        if (alerts.isEmpty()) {
            // With no alerts, only exitActivity() runs and the pager and dots stay hidden.
            exitActivity()
            return
        }

        alertsAdapter = AlertViewAdapter(
            alerts, this, { exitActivity() }, center
        )
        binding.pager.adapter = alertsAdapter
        // Passing false jumps straight to the saved `position` without a scroll animation; the
        // dots are then matched to it by `selectDot(position)`.
        binding.pager.setCurrentItem(position, false)
        binding.pager.visibility = View.VISIBLE
        setupDots(alerts.size)
        selectDot(position)
        // The dot row is shown only for two or more alerts; with exactly one alert the pager is
        // visible and the dots stay hidden.
        binding.container.visibility = when { alerts.size > 1 -> View.VISIBLE else -> View.GONE }
        // Each call registers another page-change callback on the same pager.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectDot(position)
            }
        })
    } catch (e: Exception) {
        // Any exception from loading or binding is only printed, so the screen keeps whatever
        // state it had reached at the point of failure.
        e.printStackTrace()
    }
}
