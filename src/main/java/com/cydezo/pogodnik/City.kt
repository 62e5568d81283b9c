package com.cydezo.pogodnik

/**
 * A place picked for the tomorrow notification. Without a center (device position) the center is
 * "lat, lon" from the coordinates, the form the weather query takes.
 */
class City(
    center: String = "",
    val name: String,
    val region: String = "",
    val countryCode: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) {
    val center: String = center.ifEmpty { "$latitude, $longitude" }
}
