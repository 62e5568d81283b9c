package com.cydezo.pogodnik

import com.cydezo.pogodnik.api.data.Hourly
import com.cydezo.pogodnik.api.data.WeatherResponse
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import network.WeatherApiProvider
import network.WeatherApiRepository

/** The stand-in's forecast of a place, fetched as the weather screen fetches it, and the hour that screen shows. */
object StandInForecast {

    fun forecast(center: String): WeatherResponse =
        runBlocking { WeatherApiRepository(WeatherApiProvider.api).getWeather(center, 1) }

    /** Today's first hourly slot at or after the local time, as the weather screen picks it, for the last few minutes. */
    fun shownHours(response: WeatherResponse, zone: String = "Europe/Kyiv"): List<Hourly> {
        val hourly = response.data.weather!![0].hourly
        return (0L..3L).map { back ->
            val now = ZonedDateTime.now(ZoneId.of(zone)).minusMinutes(back)
            hourly.firstOrNull { it.time.toInt() >= now.hour * 100 + now.minute } ?: hourly.last()
        }
    }

    /** How the weather screen prints a temperature reading: the whole degrees, then "°". */
    fun shown(reading: String) = "${reading.toIntOrNull() ?: 0}°"
}
