/*
 * Serializable place suggestion carrying weather fields with defaults, whose equality and hashing
 * look only at city and region.
 */
package com.cydezo.pogodnik.api.data

import java.io.Serializable

data class Suggestion(
    val city: String = "London",
    val region: String = "London",
    val tempC: String = "-",
    val tempF: String = "-",
    val weatherCode: String = "113",
    val center: String = "London",
    val cloudCower: Int = 0,
    val isDayTime: String = "yes",
    val countryCode: String = "uk"
) : Serializable {
    /**
     * Suggestions with the same city and region are equal even when their temperatures or codes
     * differ, so a suggestion with tempC "5" equals one with tempC "7".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Suggestion

        if (city != other.city) return false
        if (region != other.region) return false

        return true
    }

    /**
     * Mixes only city and region, matching equals, so equal suggestions always share a hash.
     */
    override fun hashCode(): Int {
        var result = city.hashCode()
        result = 31 * result + region.hashCode()
        return result
    }
}
