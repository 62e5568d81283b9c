package com.cydezo.pogodnik.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherDatabaseTest {

    @Test
    fun keepsOneResponseAndGivesBackTheLatest() = runBlocking {
        val repository = WeatherRepository(
            WeatherDatabase.getDatabase(ApplicationProvider.getApplicationContext()).weatherDao()
        )
        assertNull(repository.getLatestWeatherResponse())

        repository.insertWeatherResponse(WeatherResponseEntity(date = "2026-12-16", jsonResponse = "{\"a\":1}"))
        repository.insertWeatherResponse(WeatherResponseEntity(date = "2026-12-17", jsonResponse = "{\"a\":2}"))

        val latest = repository.getLatestWeatherResponse()
        assertEquals("2026-12-17", latest?.date)
        assertEquals("{\"a\":2}", latest?.jsonResponse)
    }
}
