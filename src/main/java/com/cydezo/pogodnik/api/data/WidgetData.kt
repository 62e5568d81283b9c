/*
 * Bundles theme, colors as Int values, place names, a weather response, last hour and day, clock
 * format and time zone.
 */
package com.cydezo.pogodnik.api.data

data class WidgetData(
    val theme: String,
    val bgColor: Int,
    val textColor: Int,
    val city: String,
    val region: String,
    val center: String,
    val weatherResponse: WeatherResponse,
    val lastHour: Int,
    val lastDay: Int,
    val is24Hour: Boolean,
    val timeZone: String,
    val countryCode: String
)
