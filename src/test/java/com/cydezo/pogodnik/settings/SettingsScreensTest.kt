/*
 * Exercises the settings, clock-format, guide, feedback and maintenance screens under Robolectric
 * against the stubs of StubServerTest, each started from preferences cleared down to first_start
 * false. Unit rows are clicked and checked twice: the value stored through Prefs and the label on
 * the row. Some tests then open MainActivity on Kyiv through openWeatherScreen to see the weather
 * screen follow the unit. Version tests write JSON to a temp file named by the system property
 * "stubs.appversion", so the version check run when SettingsActivity opens reacts to it. The
 * @After method clears that property.
 */
package com.cydezo.pogodnik.settings

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextClock
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.util.Prefs
import com.cydezo.pogodnik.ErrorActivity
import com.cydezo.pogodnik.FeedbackActivity
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.OnboardingActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.SettingsActivity
import com.cydezo.pogodnik.StandInForecast
import com.cydezo.pogodnik.StubServerTest
import com.cydezo.pogodnik.TimeSettingsActivity
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.awaitTrue
import holders.InfoViewHolder
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The settings rows, the clock format, the guide and the feedback form, started by their intents. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest : StubServerTest() {

    private val context: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance per test, so each test writes its own temp file, deleted when
     * the JVM exits.
     */
    private val versionFile = File.createTempFile("appversion", ".json").apply { deleteOnExit() }
    /**
     * center is given as "latitude,longitude" text and is passed as-is to
     * StandInForecast.forecast.
     */
    private val kyiv = Suggestion(city = "Kyiv", region = "Kyiv City", center = "50.4501,30.5234", countryCode = "ua")

    @Before
    fun setUp() {
        Prefs.getPrefs().edit().clear().putBoolean("first_start", false).commit()
    }

    /** Opens the weather screen of the saved place Kyiv and waits for its forecast. */
    private fun openWeatherScreen(): MainActivity {
        // Kyiv is stored both as the last place and as the only saved place before MainActivity is
        // built.
        Prefs.getPrefs().edit().putBoolean("onboarding_clicked55", true).commit()
        Prefs.saveLastLocation(kyiv)
        Prefs.saveMyLocations(listOf(kyiv))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Fails with the given message unless the hourly list gets an adapter and the temperature
        // text is non-empty.
        awaitTrue("the forecast was never shown") { activity.binding.hourlyRv.adapter != null && activity.binding.tempTv.text.isNotEmpty() }
        return activity
    }

    @Test
    fun temperatureRowSwitchesTheWeatherScreenToFahrenheitAndBack() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val row = activity.findViewById<View>(R.id.temperatureLl)
        val label = activity.findViewById<TextView>(R.id.temperatureTV)
        // After the preferences are cleared, the row starts at Celsius.
        assertEquals(context.getString(R.string.celsius), label.text.toString())

        // One click stores "Fahrenheit" and relabels the row at once, with no looper idling in
        // between.
        row.performClick()
        assertEquals("Fahrenheit", Prefs.getTemperatureUnit())
        assertEquals(context.getString(R.string.fahrenheit), label.text.toString())

        // The weather screen now prints the stand-in's Fahrenheit reading of the hour it shows
        val shown = openWeatherScreen().binding.tempTv.text.toString()
        val hours = StandInForecast.shownHours(StandInForecast.forecast(kyiv.center))
        // The shown text must match the formatted Fahrenheit reading of some shown hour.
        assertTrue("$shown not in ${hours.map { it.tempF }}", shown in hours.map { StandInForecast.shown(it.tempF) })
        // Also rules out the text being some hour's Celsius reading. An hour where both readings
        // agree, as at -40°, is exempt because it cannot tell the units apart.
        assertTrue(hours.none { StandInForecast.shown(it.tempC) == shown && it.tempC != it.tempF })

        // A second click returns to "Celsius", so the row toggles between two values.
        row.performClick()
        assertEquals("Celsius", Prefs.getTemperatureUnit())
    }

    @Test
    fun pressureRowShowsTheUnitOfTheWeatherScreen() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val label = activity.findViewById<TextView>(R.id.pressureTV)
        // The stored "Millibars" is shown in millimetres of mercury, on this row as on the weather screen
        assertEquals(context.getString(R.string.mercury), label.text.toString())

        // One click stores "Inches of Mercury" while the row shows R.string.mbar; the test fixes
        // this pairing of stored value and label.
        activity.findViewById<View>(R.id.pressureLl).performClick()
        assertEquals("Inches of Mercury", Prefs.getPressureUnit())
        assertEquals(context.getString(R.string.mbar), label.text.toString())

        val info = openWeatherScreen().binding.infoList
        // Creates a holder of view type 0 and binds position 1 directly, without layout, and reads
        // that row as the pressure value.
        val pressure = info.adapter!!.createViewHolder(info, 0) as InfoViewHolder
        info.adapter!!.bindViewHolder(pressure, 1)
        assertTrue(pressure.value.text.toString(), pressure.value.text.endsWith(" " + context.getString(R.string.mbar)))
    }

    @Test
    fun fullScreenSwitchShowsTheStoredState() {
        // Stored before the activity is built, so the switch must take its checked state from
        // preferences at creation.
        Prefs.getPrefs().edit().putBoolean("full_screen", true).commit()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val switch = activity.findViewById<SwitchCompat>(R.id.fullSwitch)
        assertTrue(switch.isChecked)

        switch.performClick()
        // The default of true passed to getBoolean means the check passes only if the click
        // actually wrote false.
        assertFalse(Prefs.getPrefs().getBoolean("full_screen", true))
    }

    /** Serves [json] as the stand-in's version file from now on, as one edits stubs/appversion.json. */
    private fun serveVersion(json: String) {
        versionFile.writeText(json)
        System.setProperty("stubs.appversion", versionFile.path)
    }

    @After
    fun serveTheShippedVersionFile() {
        // Without this, the next test would still be served the temp file written here.
        System.clearProperty("stubs.appversion")
    }

    @Test
    fun maintenanceOpensTheMaintenanceScreenAndCheckAgainClosesItOnceOver() {
        serveVersion("""{"versionName": "1.0", "versionCode": 1, "maintenance": true}""")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below can still
        // take it and build the maintenance screen from it.
        awaitTrue { shadowOf(settings).peekNextStartedActivity()?.component?.className == ErrorActivity::class.java.name }

        val maintenance = Robolectric.buildActivity(ErrorActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // Maintenance is switched off before the update button is pressed, so the check it
        // triggers finds maintenance over and finishes the screen.
        serveVersion("""{"versionName": "1.0", "versionCode": 1, "maintenance": false}""")
        maintenance.findViewById<View>(R.id.update).performClick()
        awaitTrue { maintenance.isFinishing }
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialog() {
        serveVersion("""{"versionName": "1.1", "versionCode": 2, "maintenance": false}""")
        Robolectric.buildActivity(SettingsActivity::class.java).setup()
        awaitTrue { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The dialog message must end with the served versionName, 1.1, followed by a full stop.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.endsWith(": 1.1."))
    }

    @Test
    fun speedRowCyclesThroughTheThreeUnits() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val row = activity.findViewById<View>(R.id.speedLl)
        // Three clicks store Miles, then KmH, then Kilometers, in that order.
        row.performClick()
        assertEquals("Miles", Prefs.getSpeedUnit())
        row.performClick()
        assertEquals("KmH", Prefs.getSpeedUnit())
        row.performClick()
        assertEquals("Kilometers", Prefs.getSpeedUnit())
    }

    @Test
    fun clockRowSwitchesTheStoredFormat() {
        // With time_format false, the label shows the 12-hour text.
        Prefs.getPrefs().edit().putBoolean("time_format", false).commit()
        val activity = Robolectric.buildActivity(TimeSettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val label = activity.findViewById<TextView>(R.id.is24TV2)
        assertEquals(context.getString(R.string.time_format_12), label.text.toString())

        val clock = activity.findViewById<TextClock>(R.id.is24TV)
        // The whole text must be two digits, a colon, two digits, then an optional space and a
        // non-space marker such as "PM".
        assertTrue(clock.text.toString(), Regex("\\d{2}:\\d{2}\\s?\\S+").matches(clock.text))

        // One click stores the 24-hour format and relabels the row.
        activity.findViewById<View>(R.id.timeFormatLl).performClick()
        assertTrue(Prefs.is24HourTime())
        assertEquals(context.getString(R.string.time_format_24), label.text.toString())
        // The printed preview time is now on the 24-hour clock: "14:05", no AM/PM
        assertTrue(clock.text.toString(), Regex("\\d{2}:\\d{2}").matches(clock.text))
    }

    @Test
    fun guideReachesPageThreeAndReturns() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val next = activity.findViewById<AppCompatButton>(R.id.btnNext)
        val previous = activity.findViewById<AppCompatButton>(R.id.btnPrevious)
        // The guide has three pages, indices 0 to 2.
        assertEquals(3, pager.adapter!!.count)

        next.performClick()
        next.performClick()
        assertEquals(2, pager.currentItem)
        // Next on the last page leaves the guide and starts SettingsActivity.
        next.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        previous.performClick()
        previous.performClick()
        assertEquals(0, pager.currentItem)
        // Previous on the first page also starts SettingsActivity; nextStartedActivity removed the
        // first intent, so this check sees the new one.
        previous.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun feedbackWithoutSubjectAsksToFillTheForm() {
        // Only the body is filled in, so the empty subject triggers the fill-in prompt and the
        // confirm button stays enabled.
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, Intent(context, FeedbackActivity::class.java))
            .setup().get()
        activity.findViewById<TextView>(R.id.bodyET).text = "Body"
        activity.findViewById<View>(R.id.confirmBt).performClick()
        assertEquals(context.getString(R.string.feedback_fill), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.findViewById<View>(R.id.confirmBt).isEnabled)
    }

    @Test
    fun feedbackWithoutMailSettingsShowsTheError() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.subjectET).text = "Subject"
        activity.findViewById<TextView>(R.id.bodyET).text = "Body"
        activity.findViewById<View>(R.id.confirmBt).performClick()
        // The hidden mail settings are empty, so the form's own error path answers.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unexpected error"))
        // After the error the form stays open, so the user can try again.
        assertFalse(activity.isFinishing)
    }
}
