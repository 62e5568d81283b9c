/*
 * Top-level wrapper whose single field holds the Data payload.
 */
package com.cydezo.pogodnik.api.data

data class WeatherResponse(
    val data: Data
)
