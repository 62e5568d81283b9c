/*
 * Groups one alert's descriptive text fields with optional lists of Parameter and Area values.
 */
package com.cydezo.pogodnik.api.data

/**
 * Every property is nullable, including both lists, so each reader must handle absent values.
 */
data class Info (
    val language: String?,
    val category: String?,
    val event: String?,
    val responseType: String?,
    val urgency: String?,
    val severity: String?,
    val certainty: String?,
    val effective: String?,
    val onset: String?,
    val expires: String?,
    val senderName: String?,
    val headline: String?,
    val description: String?,
    val instruction: String?,
    val web: String?,
    val parameters: List<Parameter>?,
    val areas: List<Area>?

)
