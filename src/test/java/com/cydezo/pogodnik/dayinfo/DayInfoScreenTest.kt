/*
 * Tests DayInfoActivity, opened by an intent with selected_day_index and isInitial false, with its
 * data fetched for Kyiv from the stub server. open waits until the hours list has an adapter,
 * which the screen sets only after the forecast arrives. Row switches and row order carry over
 * from one open to the next, so setUp clears both Prefs and the app_prefs file; this keeps every
 * test starting from the same saved state.
 */
package com.cydezo.pogodnik.dayinfo

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.util.Prefs
import com.cydezo.pogodnik.DayInfoActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.StubServerTest
import com.cydezo.pogodnik.adapters.daysInfo.TimeAdapter
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.awaitTrue
import com.cydezo.pogodnik.views.DragAndDropLinearLayout
import kotlinx.coroutines.runBlocking
import network.WeatherApiProvider
import network.WeatherApiRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The day screen, started as the weather screen starts it, against the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner::class)
class DayInfoScreenTest : StubServerTest() {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val kyiv = Suggestion(city = "Kyiv", region = "Kyiv City", center = "50.4501,30.5234", countryCode = "ua")

    @Before
    fun setUp() {
        Prefs.getPrefs().edit().clear().putBoolean("first_start", false).commit()
        // Mode 0 is Context.MODE_PRIVATE.
        app.getSharedPreferences("app_prefs", 0).edit().clear().commit()
        Prefs.saveLastLocation(kyiv)
    }

    private fun open(intent: Intent = dayIntent(2)): DayInfoActivity {
        val activity = Robolectric.buildActivity(DayInfoActivity::class.java, intent).setup().get()
        // timeRv gets its adapter only once the day's hours are bound, so a non-null adapter marks
        // the screen as loaded.
        awaitTrue("the day's hours were never shown") { activity.binding.timeRv.adapter != null }
        return activity
    }

    /**
     * Day indexes count from 0, so day 2 is the third forecast day, matching data.weather[2]
     * below.
     */
    private fun dayIntent(day: Int) = Intent(app, DayInfoActivity::class.java)
        .putExtra("selected_day_index", day).putExtra("isInitial", false)

    @Test
    fun showsTheHoursOfTheChosenDay() {
        val activity = open()
        // Fetches the same forecast the screen fetched, at interval 1, to compare with what the
        // screen shows.
        val day = runBlocking { WeatherApiRepository(WeatherApiProvider.api).getWeather(kyiv.center, 1) }.data.weather!![2]

        assertEquals(2, activity.daysAdapter!!.getSelectedDay())
        val hours = (activity.binding.timeRv.adapter as TimeAdapter).hourlyWeather
        // The shown hours may be fewer than the day's slots, but every one of them comes from that
        // day, and the list ends at the day's last slot.
        assertTrue(hours.isNotEmpty() && day.hourly.containsAll(hours))
        assertEquals(day.hourly.last(), hours.last())
        // The wind row has one item for each shown hour.
        assertEquals(hours.size, activity.binding.windRv.adapter!!.itemCount)
        assertEquals(day.astronomy[0].sunrise, activity.binding.sunriseTv.text.toString())
    }

    @Test
    fun aSwitchedOffRowIsHiddenOnTheNextOpen() {
        val first = open()
        assertEquals(View.VISIBLE, first.binding.tempLl.visibility)
        // Unchecking the switch is enough to store the choice; nothing else is pressed before the
        // next open.
        first.binding.tempSwitch.isChecked = false

        // A fresh activity reads the stored choice and hides the temperature row.
        assertEquals(View.GONE, open().binding.tempLl.visibility)
    }

    @Test
    fun aReorderedListKeepsItsOrderAndDay() {
        val activity = open()
        // On this screen, the header's search button opens the settings panel.
        activity.binding.header.searchIb.performClick()
        assertEquals(View.VISIBLE, activity.binding.settings.visibility)

        // What a drag does: the row is taken out and put back at its new place.
        val panel = activity.findViewById<DragAndDropLinearLayout>(R.id.settingsLl)
        val pressure = panel.findViewWithTag<View>("pressure")
        panel.removeView(pressure)
        panel.addView(pressure, 0)
        // Leaving the panel stores the new order and restarts the screen with an intent.
        activity.binding.backBt.performClick()

        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(DayInfoActivity::class.java.name, restart.component!!.className)
        // The restart carries the chosen day in its extra. A value of -1 would mean the extra is
        // missing.
        assertEquals(2, restart.getIntExtra("selected_day_index", -1))
        val reopened = open(restart)
        val rows = reopened.findViewById<DragAndDropLinearLayout>(R.id.mainLL)
        // Pressure now comes first among the main rows, and astro stays last, so moving one row
        // leaves the far end where it was.
        assertEquals("pressure", rows.getChildAt(0).tag)
        assertEquals("astro", rows.getChildAt(rows.childCount - 1).tag)
        assertEquals(2, reopened.daysAdapter!!.getSelectedDay())
    }
}
