package com.cydezo.pogodnik.widgets

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.util.Prefs
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.StubServerTest
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.awaitTrue
import com.cydezo.pogodnik.tapFirstSuggestion
import com.cydezo.pogodnik.widgets.settings.NowWidgetSettingsActivity
import com.cydezo.pogodnik.widgets.settings.WidgetClockSettingsActivity
import com.cydezo.pogodnik.widgets.settings.WidgetDaysOnlySettingsActivity
import com.cydezo.pogodnik.widgets.settings.WidgetDaysSettingsActivity
import com.cydezo.pogodnik.widgets.settings.WidgetHoursOnlySettingsActivity
import com.cydezo.pogodnik.widgets.settings.WidgetHoursSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The six widget configure screens, started as the launcher starts them for a new widget id,
 * against the stand-ins: the main place and the dark theme are saved into that widget's config.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetSettingsTest : StubServerTest() {

    companion object {
        private var lastWidgetId = 100
    }

    private val app: Application = ApplicationProvider.getApplicationContext()
    // A new id each test: refreshes left running by an earlier test may still write under its id.
    private val widgetId = ++lastWidgetId

    @Before
    fun init() {
        Prefs.getPrefs().edit().clear().putBoolean("first_start", false).commit()
        Prefs.saveMainLocation(Suggestion(city = "Kyiv", region = "Kyiv City", center = "50.4501,30.5234", countryCode = "ua"))
    }

    /**
     * The launcher starts the widget's configure screen for a new widget id. The screen brings the app to the
     * foreground, which refreshes every placed widget (ForegroundNetworkWatcher); the id is bound once that refresh
     * is delivered. Bound before it, the refresh of the not yet configured widget writes the default place under the
     * id right after Save, which a user, seconds later, does not meet.
     */
    private fun <T : Activity> start(screen: Class<T>, provider: Class<out AppWidgetProvider>): T {
        awaitStartRefresh(app)
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setClassName(app, screen.name)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        awaitStartRefresh(app, 2)
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(widgetId, ComponentName(app, provider))
        // Robolectric keeps bound widgets per context, and some screens push their layout through
        // the activity's own AppWidgetManager, so the id is bound there as well.
        shadowOf(AppWidgetManager.getInstance(activity)).bindAppWidgetId(widgetId, ComponentName(app, provider))
        return activity
    }

    /** Runs the main looper until the screen finishes (the weather and time calls run off it). */
    private fun awaitFinish(activity: Activity) {
        awaitTrue("${activity.javaClass.simpleName} did not finish") { activity.isFinishing }
    }

    /** Main place, dark theme, Save: RESULT_OK with the id, and the config stored under it. */
    private fun savesMainPlaceInDark(activity: Activity, type: String, home: Int, dark: Int, save: Int) {
        activity.findViewById<View>(home).performClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(dark).performClick()
        activity.findViewById<View>(save).performClick()
        awaitFinish(activity)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        val config = app.getSharedPreferences("${type}WidgetPrefs", Context.MODE_PRIVATE)
        assertEquals("Kyiv", config.getString("city_$widgetId", null))
        assertEquals("dark", config.getString("theme_$widgetId", null))
        assertEquals(app.getColor(R.color.white), config.getInt("textColor_$widgetId", 0))
    }

    @Test
    fun nowScreenSavesThePlaceAndColours() =
        savesMainPlaceInDark(start(NowWidgetSettingsActivity::class.java, NowWidget::class.java), "Now",
            R.id.homeButton, R.id.darkThemeRow, R.id.saveButton)

    @Test
    fun clockScreenSavesThePlaceAndColours() =
        savesMainPlaceInDark(start(WidgetClockSettingsActivity::class.java, ClockWidget::class.java), "Clock",
            R.id.homeFL, R.id.darkLL, R.id.confirmBt)

    @Test
    fun daysOnlyScreenSavesThePlaceAndColours() =
        savesMainPlaceInDark(start(WidgetDaysOnlySettingsActivity::class.java, DaysOnlyWidget::class.java), "DaysOnly",
            R.id.homeFL, R.id.darkLL, R.id.confirmBt)

    @Test
    fun daysScreenSavesThePlaceAndColours() =
        savesMainPlaceInDark(start(WidgetDaysSettingsActivity::class.java, DaysWidget::class.java), "Days",
            R.id.homeFL, R.id.darkLL, R.id.confirmBt)

    @Test
    fun hoursOnlyScreenSavesThePlaceAndColours() =
        savesMainPlaceInDark(start(WidgetHoursOnlySettingsActivity::class.java, HoursOnlyWidget::class.java), "HoursOnly",
            R.id.homeButton, R.id.darkThemeRow, R.id.saveButton)

    @Test
    fun hoursScreenSavesThePlaceAndColours() =
        savesMainPlaceInDark(start(WidgetHoursSettingsActivity::class.java, HoursWidget::class.java), "Hours",
            R.id.homeButton, R.id.darkThemeRow, R.id.saveButton)

    @Test
    fun aPickedSuggestionClosesTheListAndNamesThePlace() {
        val activity = start(WidgetClockSettingsActivity::class.java, ClockWidget::class.java)
        val list = activity.binding.listThree
        activity.binding.searchView.setQuery("Prag", false)
        tapFirstSuggestion(list)

        assertEquals(View.GONE, list.visibility)
        assertEquals("Prague", activity.binding.subtitleText.text.toString())
    }

    @Test
    fun savingWithoutAPlaceShowsThePrompt() {
        val activity = start(NowWidgetSettingsActivity::class.java, NowWidget::class.java)
        activity.findViewById<View>(R.id.saveButton).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.select_city), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}

/**
 * The app's start (and each coming to the foreground) asks each of the six widget classes to refresh its placed
 * widgets (from an IO thread, when online); the tests place their widget once [rounds] of those requests are sent
 * and delivered, as a phone places one after the app is up. [byTest] counts the update broadcasts the test sent itself.
 * A refresh left unsent when a test ends is counted by the next one.
 */
internal fun awaitStartRefresh(app: Application, rounds: Int = 1, byTest: Int = 0) {
    // IO threads add to the list while it is read, so it is read by index.
    val sent = shadowOf(app).broadcastIntents
    val end = System.currentTimeMillis() + 30000
    while ((0 until sent.size).count { sent[it]?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE } < 6 * rounds + byTest) {
        if (System.currentTimeMillis() > end) throw AssertionError("the start's widget refresh was not sent")
        Thread.sleep(10)
    }
    ShadowLooper.idleMainLooper()
}
