/*
 * Holds one time zone entry, with Gson mapping it from the response's JSON field names.
 */
package com.cydezo.pogodnik.api.timezone

import com.google.gson.annotations.SerializedName

data class TimeZone(
    @SerializedName("localtime")
    val localTime: String,

    @SerializedName("utc_offset")
    val utcOffset: String,

    @SerializedName("zone")
    val timeZoneName: String,
)
