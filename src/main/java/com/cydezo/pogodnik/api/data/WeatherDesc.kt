/*
 * Wraps one text description string in its value field.
 */
package com.cydezo.pogodnik.api.data

data class WeatherDesc(
    val value: String
)
