/*
 * Holds one location's weather values, all strings except the integer cloudCower.
 */
package com.cydezo.pogodnik.api.data

data class MyLocData (
    val tempC: String,
    val tempF: String,
    val weatherCode: String,
    val cloudCower: Int,
    val isDayTime:String



)
