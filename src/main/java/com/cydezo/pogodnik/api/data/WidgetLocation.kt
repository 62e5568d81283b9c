/*
 * Groups city, region, center and country code strings together.
 */
package com.cydezo.pogodnik.api.data

data class WidgetLocation(
    val city: String,
    val region: String,
    val center: String,
    val countryCode: String
)
