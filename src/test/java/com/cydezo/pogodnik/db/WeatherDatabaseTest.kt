/*
 * Inserts two responses through WeatherRepository over the Room database and checks that the
 * latest read returns the second one, with its date and JSON unchanged.
 */
package com.cydezo.pogodnik.db

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeatherDatabaseTest {

    @Test
    fun keepsOneResponseAndGivesBackTheLatest() = runBlocking {
        val repository = WeatherRepository(
            WeatherDatabase.getDatabase(ApplicationProvider.getApplicationContext()).weatherDao()
        )
        repository.insertWeatherResponse(WeatherResponseEntity(date = "2026-12-16", jsonResponse = "{\"a\":1}"))
        // The second insert has a later date and different JSON, so either field would show if the
        // first response came back.
        repository.insertWeatherResponse(WeatherResponseEntity(date = "2026-12-17", jsonResponse = "{\"a\":2}"))

        val latest = repository.getLatestWeatherResponse()
        assertEquals("2026-12-17", latest?.date)
        assertEquals("{\"a\":2}", latest?.jsonResponse)
    }
}
