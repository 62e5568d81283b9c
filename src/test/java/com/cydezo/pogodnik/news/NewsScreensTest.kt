package com.cydezo.pogodnik.news

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ui.handlers.NewsFragment
import app.ui.handlers.NewsViewFragment
import app.util.Prefs
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.News
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The news list ("more" reaches the last item) and the article screen, over stored news. */
@RunWith(RobolectricTestRunner::class)
class NewsScreensTest {

    private val context: Application get() = ApplicationProvider.getApplicationContext()

    private fun news(i: Int) = News(
        "News $i", "http://localhost:8089/news/$i", "Author", "Thu, 17 Dec 2026 10:0$i:00 +0000",
        listOf("weather"), "guid-$i", "Description $i", "", "<p>Text $i</p>"
    )

    @Before
    fun setUp() {
        Prefs.getPrefs().edit().clear().putString("news", Gson().toJson((1..7).map { news(it) })).commit()
    }

    private fun show(fragment: Fragment): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Pogodnik)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** The lists load on a background dispatcher and are shown on the main looper. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun moreReachesTheLastNews() {
        val activity = show(NewsFragment())
        val list = activity.findViewById<RecyclerView>(R.id.newsRv)
        val more = activity.findViewById<View>(R.id.moreNewsButton)
        waitFor { list.adapter?.itemCount == 5 }
        assertEquals(View.VISIBLE, more.visibility)

        more.performClick()
        waitFor { list.adapter?.itemCount == 7 }
        assertEquals(View.GONE, more.visibility)
    }

    @Test
    fun articleShowsTheChosenNews() {
        val fragment = NewsViewFragment().apply { arguments = bundleOf("news_title" to "News 3") }
        val activity = show(fragment)
        ShadowLooper.idleMainLooper()
        assertEquals("News 3", activity.findViewById<TextView>(R.id.title).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.newsList)
        // The other six news, three at first.
        assertEquals(3, list.adapter!!.itemCount)
    }
}
