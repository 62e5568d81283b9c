package com.cydezo.pogodnik.api.data

/**
 * One area of an alert; polygon is the raw "lat,lon lat,lon ..." text, when the feed gives one.
 */
data class Area(
    val areaDesc: String,
    val polygon: String?
)
