/*
 * Tests two notifications against the stub server: the tomorrow forecast, posted with id 2 by
 * DailyWorker, and the ongoing current weather, id 1, posted by CombinedUpdateWorker or
 * weatherPushCoroutine. Workers are run in place through the WorkManager test builders, and the
 * settings screens are driven by clicks. Scheduling is checked through the unique work named
 * DailyWorker, which must be ENQUEUED after each successful run or enabling step. Every test
 * starts with a Wi-Fi network set in the ConnectivityManager shadow, and settings are read back
 * from Prefs keys such as tomorrow_notification_allow, weather_notification_allow and
 * tomorrow_notification_time.
 */
package com.cydezo.pogodnik.notifications

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.TestWorkerBuilder
import app.util.Prefs
import app.weather.notification.WeatherFetcher
import app.weather.notification.weatherPushCoroutine
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.NotificationsActivity
import com.cydezo.pogodnik.NotificationsSettingsActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.StandInForecast
import com.cydezo.pogodnik.StubServerTest
import com.cydezo.pogodnik.adapters.DaysAdapter
import com.cydezo.pogodnik.adapters.NotificationsSettingsAdapter
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.awaitTrue
import com.cydezo.pogodnik.db.WeatherDatabase
import com.cydezo.pogodnik.db.WeatherRepository
import com.cydezo.pogodnik.notifications.receivers.DailyWorker
import com.cydezo.pogodnik.tapFirstSuggestion
import com.cydezo.pogodnik.widgets.receivers.CombinedUpdateWorker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.gson.Gson
import icons.WeatherIconMapper
import java.util.Calendar
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The tomorrow notification and the ongoing current-weather notification, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest : StubServerTest() {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun init() {
        // Online over Wi-Fi, as the current-weather path checks
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /** Runs the main looper until notification [id] is posted (the fetches run on IO threads). */
    private fun awaitNotification(id: Int): Notification {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting follows fetches on IO threads, so the main looper is run until the id shows up
        // in the shadow manager.
        awaitTrue("notification $id not posted") { shadowOf(manager).getNotification(id) != null }
        return shadowOf(manager).getNotification(id)
    }

    /**
     * The unique work named DailyWorker. The tests expect at most one entry, so single() both
     * counts the entries and reads the one there.
     */
    private fun dailyWork(): List<WorkInfo> =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("DailyWorker").get()

    @Test
    fun dailyWorkerPostsTomorrowsForecastAndSchedulesTheNextDay() {
        // The tomorrow place is stored twice: as a name, which the title must contain, and as a
        // coordinate string.
        Prefs.saveTomorrowLocation("Kyiv")
        Prefs.saveTomorrowCoordinates("50.4501,30.5234")
        // TestWorkerBuilder runs this synchronous Worker on the given single-thread executor when
        // doWork is called directly.
        val worker = TestWorkerBuilder.from(app, DailyWorker::class.java, Executors.newSingleThreadExecutor()).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        // Shown by the time the work reports success
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Read at once with no wait, because doWork has returned by this point; id 2 is the
        // tomorrow notification.
        val notification = shadowOf(manager).getNotification(2)!!
        assertTrue(notification.extras.getString(Notification.EXTRA_TITLE)!!.contains("Kyiv"))
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT)!!.isNotBlank())
        // A run also enqueues the next day's run under the same unique name, so exactly one entry
        // is waiting.
        assertEquals(WorkInfo.State.ENQUEUED, dailyWork().single().state)
    }

    @Test
    fun currentWeatherWorkerPostsTheOngoingNotification() {
        // The current-weather notification is built for the main place, with
        // weather_notification_allow set to true.
        Prefs.saveMainLocation(Suggestion(city = "Kyiv", region = "Kyiv City", center = "50.4501,30.5234", countryCode = "ua"))
        Prefs.getPrefs().edit { putBoolean("weather_notification_allow", true) }
        // doWork is a suspend function here, so it is built with TestListenableWorkerBuilder and
        // called inside runBlocking.
        val worker = TestListenableWorkerBuilder.from(app, CombinedUpdateWorker::class.java).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })

        // Awaited rather than read at once, because the post may come after the worker returns.
        val notification = awaitNotification(1)
        // FLAG_ONGOING_EVENT marks the notification as ongoing, so the user cannot swipe it away.
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
    }

    @Test
    fun togglesScheduleTomorrowAndRemoveTheOngoingNotification() {
        Prefs.saveMainLocation(Suggestion(city = "Kyiv", region = "Kyiv City", center = "50.4501,30.5234", countryCode = "ua"))
        Prefs.saveTomorrowLocation("Kyiv")
        Prefs.saveTomorrowCoordinates("50.4501,30.5234")
        // Both switches start off, so each click below turns one on or off.
        Prefs.getPrefs().edit {
            putBoolean("tomorrow_notification_allow", false)
            putBoolean("weather_notification_allow", false)
        }

        val activity = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.notificationsRv)
        // Laying out the list creates its rows, so findViewHolderForAdapterPosition finds holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Row 0 holds the tomorrow switch and row 1 the current-weather switch, as the keys
        // checked after each click show.
        fun switchOf(row: Int) = list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<SwitchCompat>(R.id.switchNotification)

        switchOf(0).performClick()
        assertTrue(Prefs.getPrefs().getBoolean("tomorrow_notification_allow", false))
        // Turning tomorrow on enqueues the daily work right away.
        assertEquals(WorkInfo.State.ENQUEUED, dailyWork().single().state)

        // Current weather on through its switch, as the user turns it on: the ongoing notification is posted
        switchOf(1).performClick()
        assertTrue(Prefs.getPrefs().getBoolean("weather_notification_allow", false))
        assertTrue(awaitNotification(1).flags and Notification.FLAG_ONGOING_EVENT != 0)

        switchOf(1).performClick()
        // Runs pending main-looper work before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!Prefs.getPrefs().getBoolean("weather_notification_allow", true))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Switching off removes notification 1.
        assertNull(shadowOf(manager).getNotification(1))
    }

    @Test
    fun aSwitchReusedForTheOtherRowLeavesTheFirstRowsSetting() {
        Prefs.getPrefs().edit {
            putBoolean("tomorrow_notification_allow", true)
            putBoolean("weather_notification_allow", false)
        }
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.notificationsRv).adapter as NotificationsSettingsAdapter
        val reused = adapter.createViewHolder(FrameLayout(activity), 0)
        // One holder is bound to row 0 and then to row 1, as when a RecyclerView reuses a row.
        // Rebinding must not carry row 0's setting onto row 1's switch, or write row 1's state
        // back to row 0's key.
        adapter.bindViewHolder(reused, 0)
        adapter.bindViewHolder(reused, 1)
        // Tomorrow stays on even though the reused switch now shows the current-weather row, which
        // is off.
        assertTrue(Prefs.getPrefs().getBoolean("tomorrow_notification_allow", false))
    }

    @Test
    fun allowingNotificationsOnTheWeatherScreenSchedulesTomorrowsForTheLastPlace() {
        Prefs.getPrefs().edit { putBoolean("first_start", false).putBoolean("onboarding_clicked55", true) }
        Prefs.saveLastLocation(Suggestion(city = "Lviv", region = "Lviv Oblast", center = "49.8397,24.0297", countryCode = "ua"))
        // With the permission not yet granted, opening the weather screen asks for
        // POST_NOTIFICATIONS alone.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), request.requestedPermissions.toList())

        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // Grants the permission in the shadow first, then passes the grant to the activity's
        // callback, as the system would after its dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Scheduling follows the grant without the test driving it, so the work list is awaited.
        awaitTrue { dailyWork().isNotEmpty() }
        assertEquals(WorkInfo.State.ENQUEUED, dailyWork().single().state)

        val worker = TestWorkerBuilder.from(app, DailyWorker::class.java, Executors.newSingleThreadExecutor()).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // The title names Lviv, the last place when the permission was granted; no tomorrow place
        // was stored in this test.
        assertTrue(awaitNotification(2).extras.getString(Notification.EXTRA_TITLE)!!.contains("Lviv"))
    }

    @Test
    fun aTypedPlacePickedFromTheSuggestionsBecomesTheTomorrowPlace() {
        Prefs.saveTomorrowLocation("Kyiv")
        Prefs.saveTomorrowCoordinates("50.4501,30.5234")
        Prefs.getPrefs().edit { putBoolean("follow_ma_weather_tomorrow", false) }
        val activity = Robolectric.buildActivity(NotificationsSettingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.suggestRv)
        // Sets the query without submitting it. tapFirstSuggestion then waits for the suggestions
        // to fill.
        activity.findViewById<SearchView>(R.id.search).setQuery("Odesa", false)
        // Lays out the suggestions and taps the first row, which for this query is Odesa.
        tapFirstSuggestion(list)

        assertEquals("Odesa", Prefs.getTomorrowLocation())
        // Only the start of the coordinates is checked, and a failure prints the stored value.
        assertTrue(Prefs.getTomorrowCoordinates()!!, Prefs.getTomorrowCoordinates()!!.startsWith("46.48"))
        // Picking a place hides the suggestions.
        assertEquals(View.GONE, list.visibility)
        // The description begins with the place name and a separator; what follows is not checked.
        assertTrue(activity.findViewById<TextView>(R.id.notificationDescription).text.startsWith("Odesa | "))
    }

    @Test
    fun aSavedPlaceWithoutACountryBecomesTheTomorrowPlace() {
        // An empty center leaves the country code unresolved
        Prefs.saveMyLocations(listOf(Suggestion(city = "Atlantis", region = "Ocean", center = "", countryCode = "")))
        Prefs.getPrefs().edit { putBoolean("follow_ma_weather_tomorrow", false) }
        val activity = Robolectric.buildActivity(NotificationsSettingsActivity::class.java).setup().get()
        // Atlantis is the only row of the saved-places list, and it is tapped through the same
        // helper.
        tapFirstSuggestion(activity.findViewById(R.id.myLocsRv))

        // Awaited rather than read at once, as the description may be set after the pick returns.
        awaitTrue { activity.findViewById<TextView>(R.id.notificationDescription).text.startsWith("Atlantis | ") }
        // The country code is stored as empty rather than left unset. A missing key would return
        // the null default and fail.
        assertEquals("", Prefs.getPrefs().getString("tomorrow_notification_country_code", null))
    }

    @Test
    fun aClearHourWithFifteenPercentCloudReadsCloudyOnDayRowsAndInTheOngoingNotification() {
        val kyiv = Suggestion(city = "Kyiv", region = "Kyiv City", center = "50.4501,30.5234", countryCode = "ua")
        // The stand-in's forecast with every hour clear (113) with 15 % cloud
        val json = Gson().toJsonTree(StandInForecast.forecast(kyiv.center)).asJsonObject
        // Every hour of every day is changed, so whichever hour a view picks is clear with 15 %
        // cover.
        for (day in json["data"].asJsonObject["weather"].asJsonArray) for (hour in day.asJsonObject["hourly"].asJsonArray) {
            hour.asJsonObject.addProperty("weatherCode", "113")
            hour.asJsonObject.addProperty("cloudcover", "15")
        }
        val cloudy = Gson().fromJson(json, WeatherResponse::class.java)
        // Both views are expected to show this text for a clear code with this cover.
        val cloudyText = app.getString(R.string.weather_current_119)

        val days = DaysAdapter(app, WeatherIconMapper(), cloudy, kyiv, false)
        val row = days.createViewHolder(FrameLayout(app), 0)
        days.bindViewHolder(row, 0)
        // The day row's description shows it.
        assertEquals(cloudyText, row.info.text.toString())

        Prefs.saveMainLocation(kyiv)
        Prefs.getPrefs().edit { putBoolean("weather_notification_allow", true) }
        // Posts the current notification straight from the edited forecast, passing in a
        // repository over the database.
        runBlocking { WeatherFetcher(app).weatherPushCoroutine(WeatherRepository(WeatherDatabase.getDatabase(app).weatherDao()), cloudy) }
        // Inflates the notification's RemoteViews into a real view so its weatherDesc text can be
        // read.
        val shown = awaitNotification(1).contentView.apply(app, FrameLayout(app))
        assertEquals(cloudyText, shown.findViewById<TextView>(R.id.weatherDesc).text.toString())
    }

    /** Opens the time picker of the settings screen, sets the time [minutesAhead] from now and confirms it. */
    private fun pickTime(minutesAhead: Int): Int {
        // Each call opens a fresh settings screen.
        val activity = Robolectric.buildActivity(NotificationsSettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.timeSettings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The Material picker is shown as a dialog fragment under this tag.
        val picker = activity.supportFragmentManager.findFragmentByTag("MATERIAL_TIME_PICKER") as MaterialTimePicker
        val time = Calendar.getInstance().apply { add(Calendar.MINUTE, minutesAhead) }
        picker.hour = time.get(Calendar.HOUR_OF_DAY)
        picker.minute = time.get(Calendar.MINUTE)
        // Confirming through the OK button runs the screen's handler for the picked time.
        picker.requireView().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the time in the stored form of hour times 100 plus minute, so 14:05 gives 1405.
        return time.get(Calendar.HOUR_OF_DAY) * 100 + time.get(Calendar.MINUTE)
    }

    @Test
    fun aPickedTimeIsStoredAndScheduledAndOneTooCloseIsRefused() {
        // Five minutes ahead must still be today for the refusal to apply
        assumeTrue(Calendar.getInstance().apply { add(Calendar.MINUTE, 5) }.get(Calendar.DATE) == Calendar.getInstance().get(Calendar.DATE))
        Prefs.saveTomorrowLocation("Kyiv")
        Prefs.getPrefs().edit {
            // 800 is 08:00 in the same form that pickTime returns, so a refused pick leaves it in
            // place.
            putInt("tomorrow_notification_time", 800)
            putBoolean("time_format", true)
        }
        pickTime(5)
        // Five minutes ahead is refused: the old time stays and no work is scheduled.
        assertEquals(800, Prefs.getPrefs().getInt("tomorrow_notification_time", 0))
        assertTrue(dailyWork().isEmpty())

        // Two hours ahead is far enough to be accepted.
        val picked = pickTime(120)
        assertEquals(picked, Prefs.getPrefs().getInt("tomorrow_notification_time", 0))
        // The accepted time is stored and the daily work is enqueued.
        assertEquals(WorkInfo.State.ENQUEUED, dailyWork().single().state)
    }
}
