/*
 * Tests MainActivity, the weather screen, against the stub server. Each test starts with Prefs
 * cleared. savedPlaces then marks first start and onboarding as done, saves Kyiv as the last
 * place, and saves Kyiv and Lviv as the saved places; a test that skips it sees a first start.
 * open builds the activity, with an optional intent, and waits until both the hourly and daily
 * lists have adapters. Two tests bind the day and saved-place adapters directly to check what a
 * reused row keeps from its earlier binding.
 */
package com.cydezo.pogodnik.main

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.util.Prefs
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.SearchActivity
import com.cydezo.pogodnik.StandInForecast
import com.cydezo.pogodnik.StubServerTest
import com.cydezo.pogodnik.adapters.DaysAdapter
import com.cydezo.pogodnik.adapters.MyLocAdapter
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.awaitTrue
import com.google.gson.Gson
import icons.WeatherIconMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The weather screen, started by its launcher intent, against the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : StubServerTest() {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val kyiv = Suggestion(city = "Kyiv", region = "Kyiv City", center = "50.4501,30.5234", countryCode = "ua")
    private val lviv = Suggestion(city = "Lviv", region = "Lviv Oblast", center = "49.8397,24.0297", countryCode = "ua")

    @Before
    fun setUp() {
        Prefs.getPrefs().edit().clear().commit()
    }

    private fun savedPlaces() {
        Prefs.getPrefs().edit().putBoolean("first_start", false).putBoolean("onboarding_clicked55", true).commit()
        Prefs.saveLastLocation(kyiv)
        Prefs.saveMyLocations(listOf(kyiv, lviv))
    }

    private fun open(intent: android.content.Intent? = null): MainActivity {
        // A null intent gives the launcher-style start. A passed intent replays a start the screen
        // made itself.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        awaitTrue("the forecast was never shown") { activity.binding.hourlyRv.adapter != null && activity.binding.dailyRv.adapter != null }
        return activity
    }

    @Test
    fun showsTheForecastOfTheSavedPlace() {
        savedPlaces()
        val activity = open()
        assertEquals("Kyiv", activity.binding.header.cityTv.text.toString())
        assertEquals("Kyiv City", activity.binding.header.regionTv.text.toString())
        val shown = activity.binding.tempTv.text.toString()
        // The screen picks its hour by the current time, which may move during the test. So the
        // shown text is checked against the readings for this minute and the three before it, each
        // printed as whole degrees and °.
        val expected = StandInForecast.shownHours(StandInForecast.forecast(kyiv.center)).map { StandInForecast.shown(it.tempC) }
        assertTrue("$shown not in $expected", shown in expected)
        assertTrue(activity.binding.hourlyRv.adapter!!.itemCount > 1)
        assertTrue(activity.binding.dailyRv.adapter!!.itemCount > 1)
    }

    @Test
    fun aPlacePickedFromTheDrawerReplacesIt() {
        savedPlaces()
        val activity = open()
        // The saved-places list sits in the navigation drawer's header, not in the main layout.
        val locRv = activity.navigationView.getHeaderView(0).findViewById<RecyclerView>(R.id.locRv)
        locRv.measure(
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST)
        )
        // Measuring and laying out the list creates its rows, so a view holder exists at position
        // 1 to click.
        locRv.layout(0, 0, 800, 2000)
        // Position 1 is Lviv, the second saved place.
        locRv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The default is true, so the assert also fails if the extra is missing.
        assertFalse(next.getBooleanExtra("isInitial", true))
        val second = open(next)
        // Opening the started intent shows Lviv in place of Kyiv.
        assertEquals("Lviv", second.binding.header.cityTv.text.toString())
    }

    @Test
    fun reusedRowsLoseTheWeekendColourAndThePlaceMarker() {
        // A Saturday, then a Monday
        val json = Gson().toJsonTree(StandInForecast.forecast(kyiv.center)).asJsonObject
        val days = json["data"].asJsonObject["weather"].asJsonArray
        days[0].asJsonObject.addProperty("date", "2026-12-19")
        days[1].asJsonObject.addProperty("date", "2026-12-21")
        // The edited JSON is read back into a WeatherResponse, so the adapter gets the forecast
        // with the changed dates.
        val dayRows = DaysAdapter(app, WeatherIconMapper(), Gson().fromJson(json, WeatherResponse::class.java), kyiv, false)
        val dayRow = dayRows.createViewHolder(FrameLayout(app), 0)
        dayRows.bindViewHolder(dayRow, 0)
        // Binding Monday into the holder that showed Saturday must reset the day's colour to
        // text_color rather than keep the weekend colour.
        dayRows.bindViewHolder(dayRow, 1)
        assertEquals(app.getColor(R.color.text_color), dayRow.day.currentTextColor)

        // A saved-places row marks the last place only
        Prefs.saveLastLocation(kyiv)
        val places = MyLocAdapter(app, listOf(kyiv, lviv), false, false)
        val placeRow = places.createViewHolder(FrameLayout(app), 0)
        places.bindViewHolder(placeRow, 0)
        // Kyiv, the last place, shows the marker.
        assertEquals(View.VISIBLE, placeRow.status.visibility)
        places.bindViewHolder(placeRow, 1)
        // Rebinding the same holder to Lviv sets the marker to INVISIBLE, so the row keeps its
        // space.
        assertEquals(View.INVISIBLE, placeRow.status.visibility)
    }

    @Test
    fun theFirstStartGoesToTheSearchScreen() {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the posted work so that the start of the next screen is recorded.
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, next.component!!.className)
        // The action extra is a string, so it must read as "1", not as an int.
        assertEquals("1", next.getStringExtra("action"))
        // The weather screen finishes itself and leaves the search screen in its place.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theVideosBlockIsShownForAUkrainianPlaceOnly() {
        savedPlaces()
        val kyivScreen = open()
        val videos = kyivScreen.findViewById<RecyclerView>(R.id.videosRv)
        // The videos list fills after a fetch of its own, which may finish later than the forecast
        // that open waits for.
        awaitTrue("no videos shown") { (videos.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.VISIBLE, kyivScreen.findViewById<View>(R.id.ytFL).visibility)

        // Only the last place changes; with country code de, the next open must hide the videos
        // block.
        Prefs.saveLastLocation(Suggestion(city = "Berlin", region = "Berlin", center = "52.5200,13.4050", countryCode = "de"))
        assertEquals(View.GONE, open().findViewById<View>(R.id.ytFL).visibility)
    }
}
