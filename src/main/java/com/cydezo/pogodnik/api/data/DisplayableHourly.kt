/*
 * Holds one hourly row for display: text fields, one Boolean separator flag and an integer
 * cloudCower.
 */
package com.cydezo.pogodnik.api.data

data class DisplayableHourly(
    val time: String,
    val tempC: String,
    val tempF: String,
    val weatherCode: String,
    val itSeparator: Boolean,
    val isdaytime: String,
    val cloudCower: Int

)
