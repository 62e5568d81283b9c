/*
 * Wraps one icon address string in its value field.
 */
package com.cydezo.pogodnik.api.data

data class WeatherIconUrl(
    val value: String
)
