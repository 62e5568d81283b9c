/*
 * A result's geometry: a type name and its list of coordinate numbers.
 */
package com.cydezo.pogodnik.api.search

data class Geometry(
    val type: String,
    val coordinates: List<Double>
)
