/*
 * Wraps the list Gson parses from the response's time_zone array.
 */
package com.cydezo.pogodnik.api.timezone

import com.google.gson.annotations.SerializedName

data class TimeZoneData(
    @SerializedName("time_zone")
    val timeZone: List<TimeZone>
)
