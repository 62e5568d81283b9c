package com.cydezo.pogodnik.api.data

/**
 * Times are local and in "hh:mm AM" form; moon_phase is a phase name such as "Waxing Crescent".
 */
data class Astronomy(
    val sunrise: String,
    val sunset: String,
    val moonrise: String,
    val moonset: String,
    val moon_phase: String,
    val moon_illumination: String
)
