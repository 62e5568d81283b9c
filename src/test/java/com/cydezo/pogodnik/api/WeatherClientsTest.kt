/*
 * Tests the network clients against the stub server. The forecast repository is called inside
 * runBlocking, WeatherViewModel and SearchViewModel are read through their LiveData, and
 * TimeLookup through its callback. Values posted from IO threads arrive only once the main looper
 * runs, so awaitValue loops the looper through awaitTrue before it reads.
 */
package com.cydezo.pogodnik.api

import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.util.Prefs
import app.util.TimeLookup
import com.cydezo.pogodnik.StubServerTest
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.awaitTrue
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import network.WeatherApiProvider
import network.WeatherApiRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import utils.GeoUtils
import weather.viewmodel.SearchViewModel
import weather.viewmodel.WeatherViewModel

/** The weather, search and time-zone clients against the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner::class)
class WeatherClientsTest : StubServerTest() {

    private val app: android.app.Application = ApplicationProvider.getApplicationContext()

    /** Runs the main looper until the live data holds a value (the clients post from IO threads). */
    private fun <T> awaitValue(data: LiveData<T>): T {
        // A null value counts as nothing posted yet. A posted null would keep this waiting until
        // the 30-second failure.
        awaitTrue("no value posted") { data.value != null }
        return data.value!!
    }

    @Test
    fun forecastForTwoPlaces() = runBlocking {
        val repository = WeatherApiRepository(WeatherApiProvider.api)
        // The second argument is the interval. With 1, each day has 24 hourly slots; with 24, each
        // day has one slot, as the size checks below show.
        val hourly = repository.getWeather("Kyiv", 1)
        // A place can be given either by name or as a "lat,lon" string.
        val daily = repository.getWeather("51.5074,-0.1278", 24)

        assertNull(hourly.data.error)
        assertEquals(14, hourly.data.weather!!.size)
        assertEquals(24, hourly.data.weather!![0].hourly.size)
        assertEquals(1, daily.data.weather!![0].hourly.size)
        // The first day of the London forecast must be today's date in London's own zone,
        // formatted by LocalDateFormat.
        assertEquals(
            LocalDateFormat.format(ZonedDateTime.now(ZoneId.of("Europe/London"))),
            daily.data.weather!![0].date
        )
    }

    @Test
    fun unknownPlaceReachesTheErrorObservers() {
        // No lookup matches this center, so the view model posts the service's error text instead
        // of data.
        Prefs.saveLastLocation(Suggestion(city = "Atlantis", center = "Atlantis"))
        val viewModel = WeatherViewModel(app)
        viewModel.loadDailyWeather(app, false, false)

        val error = awaitValue(viewModel.errorLiveData)
        assertTrue(error, error.startsWith("Unable to find any matching weather location"))
        // When an error is posted, the daily data is never set.
        assertNull(viewModel.dailyWeatherLiveData.value)
    }

    @Test
    fun searchGivesSuggestions() {
        val viewModel = SearchViewModel()
        viewModel.search("Kh")

        val suggestions = awaitValue(viewModel.results)
        assertTrue(suggestions.any { it.city == "Kharkiv" && it.countryCode == "ua" })
        // The first suggestion's center, looked up through GeoUtils, must also resolve to ua.
        assertEquals("ua", runBlocking { GeoUtils.getCountryCode(suggestions.first().center) })
    }

    @Test
    fun localTimeOfAPlace() {
        val latch = CountDownLatch(1)
        var time = ""
        // The callback may run on another thread. The latch waits up to 10 seconds, and time is
        // read only after it opens.
        TimeLookup.getTime("Kyiv") { time = it; latch.countDown() }
        assertTrue(latch.await(10, TimeUnit.SECONDS))

        val now = ZonedDateTime.now(ZoneId.of("Europe/Kyiv"))
        // Accepts the current minute or the one before, in case a minute boundary passes between
        // the lookup and the check. For example, a check at 14:00:00 accepts both 13:59 and 14:00.
        val expected = listOf(now.minusMinutes(1), now).map { it.format(DateTimeFormatter.ofPattern("HH:mm")) }
        assertTrue(time, time in expected)
    }
}

/**
 * The format of the date on each forecast day, e.g. 2026-12-17.
 */
private val LocalDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
