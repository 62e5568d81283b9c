/*
 * Robolectric tests of the home-screen widgets, run as a StubServerTest. Each test saves a
 * widget's settings through Prefs, usually also binding its id to a provider in the shadow
 * AppWidgetManager. It then triggers a redraw by an APPWIDGET_UPDATE broadcast, a direct updater
 * call or the update worker. Results are read by polling the shadow manager's view for that id
 * until a condition holds, because drawing may finish later on other threads. Drawn temperatures
 * are checked against a forecast fetched through WeatherApiRepository for the same place, and
 * setUp clears all preferences so no test sees another's settings.
 */
package com.cydezo.pogodnik.widgets

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.util.Prefs
import app.widget.ClockWidgetUpdater
import app.widget.updateNowWidget
import app.widget.updateDaysWidget
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.StubServerTest
import com.cydezo.pogodnik.api.data.Data
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.awaitTrue
import com.cydezo.pogodnik.widgets.receivers.CombinedUpdateWorker
import com.google.gson.Gson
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

/** The home-screen widgets, placed with a saved place and driven by the broadcasts Android sends, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest : StubServerTest() {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so every use asks AppWidgetManager.getInstance for the current application.
     */
    private val manager get() = AppWidgetManager.getInstance(app)
    /**
     * Centers are "lat,lon" text, passed both to getWeather and into the saved widget settings;
     * the two places let the tap test tell the widget's place from the last saved location.
     */
    private val kyiv = Suggestion(city = "Kyiv", region = "Kyiv City", center = "50.4501,30.5234", countryCode = "ua")
    private val lviv = Suggestion(city = "Lviv", region = "Lviv Oblast", center = "49.8397,24.0297", countryCode = "ua")
    /**
     * A forecast whose four lists are all empty, saved as the cached forecast where a test wants
     * the widget to start with nothing to draw from.
     */
    private val empty = WeatherResponse(Data(emptyList(), emptyList(), emptyList(), emptyList()))

    @Before
    fun setUp() {
        // commit rather than apply writes the cleared and seeded preferences synchronously, so
        // they are in place before awaitStartRefresh runs.
        Prefs.getPrefs().edit().clear().putBoolean("first_start", false).putBoolean("onboarding_clicked55", true).commit()
        awaitStartRefresh(app)
    }

    /**
     * runBlocking holds the test thread until the suspend fetch returns its forecast.
     */
    private fun forecast(place: Suggestion): WeatherResponse =
        runBlocking { WeatherApiRepository(WeatherApiProvider.api).getWeather(place.center, 1) }

    /** The widget [id] is placed and its configure screen has saved [place] (with [cached] as its last forecast). */
    private fun place(provider: Class<out AppWidgetProvider>, type: String, id: Int, place: Suggestion, cached: WeatherResponse) {
        // Registers the id with the provider in Robolectric's shadow manager, so views drawn for
        // that id are recorded and getViewFor can return them.
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, provider))
        // Passes 0 and 0 in the two positions where the stored-day test passes 0 and 20;
        // countryCode!! throws if the place has no country code.
        Prefs.saveWidgetConfig(app, type, id, "light", app.getColor(R.color.black), app.getColor(R.color.white),
            place.city, place.region, place.center, cached, 0, 0, true, "Europe/Kyiv", place.countryCode!!)
    }

    /** What Android sends for a placed widget: APPWIDGET_UPDATE with its id. */
    private fun update(provider: Class<out AppWidgetProvider>, id: Int) = app.sendBroadcast(
        Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
    )

    /**
     * A missing view yields null, which the == true test treats as not drawn yet; the view is then
     * read again, giving the drawing current when the wait ended.
     */
    private fun awaitDrawn(id: Int, condition: (View) -> Boolean): View {
        awaitTrue { shadowOf(manager).getViewFor(id)?.let(condition) == true }
        return shadowOf(manager).getViewFor(id)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Accepts any hourly temperature of the first two days, each formatted as the widget shows it
     * (tempC "5" becomes "5°"), so the check does not depend on which hour the widget picks;
     * weather!! throws if the list is null.
     */
    private fun temperatures(response: WeatherResponse) =
        response.data.weather!!.take(2).flatMap { day -> day.hourly.map { it.tempC + "°" } }.toSet()

    @Test
    fun aPlacedNowWidgetDrawsTheForecastOfItsPlace() {
        place(NowWidget::class.java, "Now", 42, kyiv, empty)
        update(NowWidget::class.java, 42)

        // Waiting on the city name first makes sure the widget has been drawn for this place
        // before its temperature is read.
        val view = awaitDrawn(42) { it.text(R.id.cityTv) == "Kyiv" }
        // The drawn text is the failure message, so a mismatch shows what the widget displayed.
        assertTrue(view.text(R.id.tempTv), view.text(R.id.tempTv) in temperatures(forecast(kyiv)))
    }

    @Test
    fun aDaysWidgetListsTheDays() {
        place(DaysWidget::class.java, "Days", 43, kyiv, empty)
        update(DaysWidget::class.java, 43)

        // Drawn by the placement's refresh and the hourly worker it arms, from IO threads: the full drawing is awaited.
        val view = awaitDrawn(43) { (it.findViewById<ViewGroup>(R.id.weatherContainer)?.childCount ?: 0) > 1 }
        // The elvis operator counts a missing container as zero children, so the wait keeps
        // polling instead of failing.
        assertEquals("Kyiv", view.text(R.id.cityTv))
    }

    @Test
    fun aStoredDayPastTheFetchedDaysLeavesTheWidgetsAsTheyAre() {
        // Offline midnights moved each widget's stored day past the fourteen fetched days: the redraws
        // return without drawing
        val fetched = forecast(kyiv)
        // All three widget types share id 46 and the full fetched forecast; no id is bound, since
        // the updaters are called directly.
        for (type in listOf("Now", "Clock", "Days")) Prefs.saveWidgetConfig(app, type, 46, "light", app.getColor(R.color.black),
            app.getColor(R.color.white), kyiv.city, kyiv.region, kyiv.center, fetched, 0, 20, true, "Europe/Kyiv", kyiv.countryCode)
        // The test has no assertion: it passes when none of the three updaters throws.
        runBlocking {
            updateNowWidget(app, 46, fetched, NowWidget(), manager)
            ClockWidgetUpdater(app, 46, fetched, ClockWidget(), manager).run()
            updateDaysWidget(app, 46, DaysWidget(), fetched, fetched, manager)
        }
    }

    @Test
    fun aTapOpensTheWeatherScreenOnTheWidgetsPlace() {
        // The last location is Kyiv while the widget holds Lviv, so the header check below shows
        // the screen opened on the widget's place.
        Prefs.saveLastLocation(kyiv)
        place(NowWidget::class.java, "Now", 44, lviv, forecast(lviv))
        update(NowWidget::class.java, 44)
        awaitDrawn(44) { it.text(R.id.cityTv) == "Lviv" }.findViewById<View>(R.id.backgroundLL).performClick()
        // Running the main looper's queued work lets the click's start of an activity be recorded
        // before nextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(app).nextStartedActivity
        // component!! throws if the started intent names no component, failing the test.
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // setup() takes the activity through creation to resumed and visible, using the widget's
        // intent.
        val weather = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The header is read only once the hourly list has an adapter.
        awaitTrue { weather.binding.hourlyRv.adapter != null }
        assertEquals("Lviv", weather.binding.header.cityTv.text.toString())
        awaitStartRefresh(app, 2, byTest = 1) // the screen's coming to the foreground refreshes the widgets
    }

    @Test
    fun theScheduledRefreshRedrawsWithNewData() {
        // Last hour's forecast, as the configure screen drew it from its preview.
        val fresh = forecast(kyiv)
        // A round trip through JSON text replaces every integer tempC with 99 (for example
        // "tempC":"-3" becomes "tempC":"99"), so a drawn "99°" can come only from this cached
        // copy.
        val old = Gson().fromJson(Gson().toJson(fresh).replace(Regex("\"tempC\":\"-?\\d+\""), "\"tempC\":\"99\""), WeatherResponse::class.java)
        place(NowWidget::class.java, "Now", 45, kyiv, old)
        NowWidget().updateWidgets(app, true)
        // Seeing "99°" first proves the cached forecast was drawn before the worker runs, so the
        // later change comes from the worker.
        awaitDrawn(45) { it.text(R.id.tempTv) == "99°" }

        val worker = TestListenableWorkerBuilder.from(app, CombinedUpdateWorker::class.java).build()
        // doWork is called directly on the test thread instead of through a WorkManager queue.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        // Waits for any value other than the cached one, then checks it is a temperature of the
        // fresh forecast.
        val view = awaitDrawn(45) { it.text(R.id.tempTv) != "99°" }
        assertTrue(view.text(R.id.tempTv), view.text(R.id.tempTv) in temperatures(fresh))
    }
}
