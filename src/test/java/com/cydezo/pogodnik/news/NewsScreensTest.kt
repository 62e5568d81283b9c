/*
 * Tests the news block on the weather screen, the full news list behind its more button, and the
 * article fragment, using the stub server's eight-item feed. setUp clears Prefs, marks first start
 * and onboarding as done, and saves Kyiv as the last place. show hosts a fragment in a plain
 * AppCompatActivity so the article screen can be tested on its own. The article test reads the
 * feed from the news key, so ApiRepository.getNews has to have stored it there first.
 */
package com.cydezo.pogodnik.news

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.handlers.NewsViewFragment
import app.util.Prefs
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.StubServerTest
import com.cydezo.pogodnik.adapters.mainLayouts.NewsAdapter
import com.cydezo.pogodnik.api.ApiRepository
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.awaitTrue
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The weather screen's news block and the news list behind "more", and the article screen, over the stand-in's news feed. */
@RunWith(RobolectricTestRunner::class)
class NewsScreensTest : StubServerTest() {

    @Before
    fun setUp() {
        Prefs.getPrefs().edit().clear().putBoolean("first_start", false).putBoolean("onboarding_clicked55", true).commit()
        Prefs.saveLastLocation(Suggestion(city = "Kyiv", region = "Kyiv City", center = "50.4501,30.5234", countryCode = "ua"))
    }

    private fun show(fragment: Fragment): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme must be set before setup runs onCreate; otherwise the activity inflates with
        // its default theme.
        controller.get().setTheme(R.style.Theme_Pogodnik)
        val activity = controller.setup().get()
        // commitNow attaches the fragment and creates its view before it returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    @Test
    fun theNewsBlockListsTheStandInsNewsAndMoreReachesTheLast() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val block = activity.findViewById<RecyclerView>(R.id.newsRv)
        // The stand-in's feed has eight items, newest first; the block starts with the newest.
        awaitTrue { (block.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Frosty week ahead: nights down to -12°C", (block.adapter as NewsAdapter).list.first().title)

        activity.findViewById<View>(R.id.moreNewsButton).performClick()
        // The more button puts a fragment into fragment_container, and the wait ends once that
        // fragment has a view.
        awaitTrue { activity.supportFragmentManager.findFragmentById(R.id.fragment_container)?.view != null }
        val listScreen = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
        val list = listScreen.findViewById<RecyclerView>(R.id.newsRv)
        val more = listScreen.findViewById<View>(R.id.moreNewsButton)
        // The list screen starts with five of the eight items, and more stays visible.
        awaitTrue { list.adapter?.itemCount == 5 }
        assertEquals(View.VISIBLE, more.visibility)

        // A click loads the remaining three.
        more.performClick()
        awaitTrue { list.adapter?.itemCount == 8 }
        // Once all eight items are shown, more is hidden.
        assertEquals(View.GONE, more.visibility)
        // The last item is the oldest in the feed.
        assertEquals("Winter outlook: milder than usual, with cold spells", (list.adapter as NewsAdapter).list.last().title)
    }

    @Test
    fun articleShowsTheChosenNews() {
        // Fetching also stores the feed in Prefs under news, where the fragment reads it. Index 2
        // is the third item.
        val chosen = ApiRepository.getNews()[2].title
        // A date in another form than the feed's leaves the time empty
        val stored = Prefs.getPrefs().getString("news", null)!!
        // Every pubDate is rewritten to a day-first date. The regex matches one JSON field with
        // its quoted value, so the rest of the stored feed stays as it was.
        Prefs.getPrefs().edit().putString("news", stored.replace(Regex("\"pubDate\":\"[^\"]*\""), "\"pubDate\":\"17.12.2026\"")).commit()
        // The fragment finds its article by title, passed as the news_title argument.
        val fragment = NewsViewFragment().apply { arguments = bundleOf("news_title" to chosen) }
        val activity = show(fragment)
        // Idling runs the posted loading so the views are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(chosen, activity.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("", activity.findViewById<TextView>(R.id.timeText).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.newsList)
        // The other seven news, three at first.
        assertEquals(3, list.adapter!!.itemCount)
    }
}
