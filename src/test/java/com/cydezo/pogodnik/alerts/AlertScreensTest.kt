/*
 * Tests the alert reader and the alert screens against the stub server.
 * MeteoAlertFetcher.fetchAlerts is called directly with a place, the detail screen
 * AlertViewActivity is opened by intent, and the weather screen's alert block is awaited. Each
 * test starts from cleared Prefs, with Kyiv as the last place and a Wi-Fi network set in the
 * ConnectivityManager shadow. Dismissal state lives in Prefs: the test writes the saved alerts,
 * clicks remove and reads loadRemovedAlerts, so a later open of the detail in the same test sees
 * the removal.
 */
package com.cydezo.pogodnik.alerts

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.util.MeteoAlertFetcher
import app.util.Prefs
import com.cydezo.pogodnik.AlertViewActivity
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.StubServerTest
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.awaitTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The alert detail and the CAP feed reader, against the stand-in feeds in stubs/. */
@RunWith(RobolectricTestRunner::class)
class AlertScreensTest : StubServerTest() {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The place every test saves as last. Its center is the point the feed's alert areas are
     * matched against.
     */
    private val kyiv = Suggestion(city = "Kyiv", region = "Kyiv City", center = "50.4501,30.5234", countryCode = "ua")

    @Before
    fun setUp() {
        // Clearing drops anything an earlier test left. Setting first_start to false keeps the
        // weather screen from taking the first-start path to the search screen.
        Prefs.getPrefs().edit().clear().putBoolean("first_start", false).commit()
        Prefs.saveLastLocation(kyiv)
        // Online by Wi-Fi, as the screen checks it.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    private fun openDetail(): AlertViewActivity {
        // The isInitial false and position 0 extras ask for the first alert page.
        val intent = Intent(app, AlertViewActivity::class.java).putExtra("isInitial", false).putExtra("position", 0)
        val activity = Robolectric.buildActivity(AlertViewActivity::class.java, intent).setup().get()
        // Waits until the pager has pages or the screen has finished itself. The second case
        // happens when no alert is left to show, which the dismissal test relies on.
        awaitTrue("the alerts never loaded") { activity.isFinishing || (activity.binding.pager.adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    @Test
    fun onlyTheAlertsWhoseAreaHoldsThePlace() {
        // Reduces each returned message to the event of its first info block. The feed holds
        // alerts whose areas do and do not contain Kyiv's point.
        val events = MeteoAlertFetcher.fetchAlerts(kyiv).map { it.infoList[0].event }
        assertTrue(events.toString(), "Сильний вітер" in events)
        assertTrue(events.toString(), "Туман" !in events && "Грози" !in events)
        // A point outside every alert area gives an empty list, not messages without info.
        assertTrue(MeteoAlertFetcher.fetchAlerts(kyiv.copy(center = "48.4647,35.0462")).isEmpty())
        // Lviv's fog is over: its message comes back with no info still in force.
        assertTrue(MeteoAlertFetcher.fetchAlerts(kyiv.copy(center = "49.8397,24.0297")).all { it.infoList.isEmpty() })
    }

    @Test
    fun theDetailShowsTheAlertAndADismissedOneStaysOut() {
        val activity = openDetail()
        // Exactly one page: only the alert whose area holds Kyiv reaches the detail.
        assertEquals(1, activity.binding.pager.adapter!!.itemCount)
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so the page view
        // is reached through that view holder.
        val page = (activity.binding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Сильний вітер", page.findViewById<TextView>(R.id.alertEventText).text.toString())

        // The weather screen saves what it shows; the dismissal takes it out of that list.
        Prefs.getPrefs().edit().putString("meteoalarm_saved_alerts", Prefs.json.toJson(MeteoAlertFetcher.fetchAlerts(kyiv))).commit()
        page.findViewById<android.view.View>(R.id.removeButton).performClick()
        // Removing the alert leaves the detail for the weather screen.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The removed record carries the place's center, which ties the removal to Kyiv.
        assertEquals(kyiv.center, Prefs.loadRemovedAlerts().single().center)

        val again = openDetail()
        // With its only alert removed, a new detail has nothing to show, so it finishes and starts
        // MainActivity.
        assertTrue(again.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun theWeatherScreenShowsTheAlertOfItsPlace() {
        // The weather-screen tests set this key together with first_start before MainActivity
        // starts.
        Prefs.getPrefs().edit().putBoolean("onboarding_clicked55", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val block = activity.findViewById<View>(R.id.alertsLL)
        // The block becomes visible only after the fetch posts back, so the main looper is run
        // until it shows.
        awaitTrue("the alerts block stayed hidden") { block.visibility == View.VISIBLE }
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // One page, the same single alert the detail screen shows for Kyiv.
        assertEquals(1, pager.adapter!!.itemCount)
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Сильний вітер", page.findViewById<TextView>(R.id.alertText).text.toString())
    }
}
