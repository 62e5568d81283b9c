/*
 * Drives SearchActivity under Robolectric the way the weather screen opens it, with an "action"
 * extra of "1" or "5", against the stubs that StubServerTest runs. Each test types into the search
 * view, waits for suggestion rows and clicks the row with the wanted city. With action "1" the
 * click must start MainActivity showing that city. With action "5" it must add the city to the
 * saved places that a later search screen lists. With the stubs stopped, a burst of keystrokes
 * must end in exactly one error toast.
 */
package com.cydezo.pogodnik.search

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.util.Prefs
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.SearchActivity
import com.cydezo.pogodnik.StubServerTest
import com.cydezo.pogodnik.awaitTrue
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The place search, opened as the weather screen opens it (action 1 search, 5 add a place), against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest : StubServerTest() {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // clear() removes saved places left by an earlier test, and commit() writes synchronously,
        // so the activity built next reads exactly these two flags.
        Prefs.getPrefs().edit().clear().putBoolean("first_start", false).putBoolean("onboarding_clicked55", true).commit()
    }

    /**
     * setup() runs the activity through create, start and resume, so the binding and search view
     * exist when this returns.
     */
    private fun open(action: String): SearchActivity = Robolectric.buildActivity(
        SearchActivity::class.java, Intent(app, SearchActivity::class.java).putExtra("action", action)
    ).setup().get()

    /** Types [text] and returns the city names of the suggestion rows shown. */
    private fun type(activity: SearchActivity, text: String): List<String> {
        val list = activity.binding.overlayList
        activity.binding.filterSearch.setQuery(text, false)
        // Suggestions arrive after the query is set, so this waits until the list is visible and
        // its adapter holds at least one row.
        awaitTrue { list.visibility == View.VISIBLE && (list.adapter?.itemCount ?: 0) > 0 }
        // The list is measured and laid out at 1080×1920 so the RecyclerView creates child views;
        // childCount counts only those laid-out rows, so a suggestion below that height would not
        // be returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textCity).text.toString() }
    }

    /**
     * first() throws if no laid-out row shows [city]; idling the main looper afterwards runs
     * whatever the click posted before the caller checks results.
     */
    private fun pick(list: RecyclerView, city: String) {
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textCity).text.toString() == city }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPickedSuggestionOpensTheWeatherForIt() {
        val activity = open("1")
        assertTrue(type(activity, "Kh").contains("Kharkiv"))
        pick(activity.binding.overlayList, "Kharkiv")

        // nextStartedActivity also removes the intent from the shadow's queue; building
        // MainActivity from that same intent hands it the picked place's extras.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val weather = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        awaitTrue { weather.binding.hourlyRv.adapter != null }
        assertEquals("Kharkiv", weather.binding.header.cityTv.text.toString())
    }

    @Test
    fun anAddedPlaceIsInTheSavedList() {
        val activity = open("5")
        type(activity, "Lviv")
        pick(activity.binding.overlayList, "Lviv")
        assertEquals(listOf("Lviv"), Prefs.loadMyLocations().map { it.city })

        // A fresh screen with action "5" reads the saved places back from Prefs, so one side-list
        // entry proves the pick was stored once.
        val again = open("5")
        assertEquals(View.VISIBLE, again.binding.sideLayout.visibility)
        assertEquals(1, again.binding.sideList.adapter!!.itemCount)
    }

    @Test
    fun aFailedSearchShowsTheErrorOnce() {
        // Skipped rather than failed when stubsStartedHere is false, because the test has to stop
        // and restart the stubs itself.
        assumeTrue("the stand-ins are another run's", stubsStartedHere)
        val activity = open("1")
        // Stopped after the screen opens and before typing, so only the searches fail.
        stopStubs()
        try {
            // Each keystroke starts a new search; only the last one runs and fails.
            for (text in listOf("K", "Ky", "Kyi")) activity.binding.filterSearch.setQuery(text, false)
            awaitTrue { ShadowToast.shownToastCount() > 0 }
            // Advancing the main looper two more seconds lets any toast from an earlier keystroke
            // appear, so a count of 1 shows the error was not repeated.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(1, ShadowToast.shownToastCount())
            assertEquals(app.getString(R.string.search_error), ShadowToast.getTextOfLatestToast())
        } finally {
            // In finally so the stubs run again for later tests even when an assertion fails.
            startStubs()
        }
    }
}
