/*
 * Immutable pair of a type string and a query string.
 */
package com.cydezo.pogodnik.api.data

@Suppress("unused")
data class Request(
    val type: String,
    val query: String
)
