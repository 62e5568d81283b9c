/*
 * Holds one dated forecast with all temperature, snow, sun and UV figures as strings, plus
 * astronomy, air quality and hourly lists.
 */
package com.cydezo.pogodnik.api.data

data class Weather(
    val date: String,
    val astronomy: List<Astronomy>,
    val maxtempC: String,
    val maxtempF: String,
    val mintempC: String,
    val mintempF: String,
    val avgtempC: String,
    val avgtempF: String,
    val totalSnow_cm: String,
    val sunHour: String,
    val uvIndex: String,
    val air_quality: AirQuality,
    val hourly: List<Hourly>
)
