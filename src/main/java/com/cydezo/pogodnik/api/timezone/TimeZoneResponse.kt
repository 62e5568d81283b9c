/*
 * Top-level response object; its data field holds the time zone list.
 */
package com.cydezo.pogodnik.api.timezone

import com.google.gson.annotations.SerializedName

data class TimeZoneResponse(
    @SerializedName("data")
    val data: TimeZoneData
)
