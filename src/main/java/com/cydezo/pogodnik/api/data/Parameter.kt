/*
 * Immutable pair of a value name and its string value.
 */
package com.cydezo.pogodnik.api.data

@Suppress("unused")
data class Parameter(
    val valueName: String,
    val value: String
)
