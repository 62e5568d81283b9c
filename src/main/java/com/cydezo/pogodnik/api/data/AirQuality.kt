package com.cydezo.pogodnik.api.data

import com.google.gson.annotations.SerializedName

/**
 * Pollutant readings as sent; the service may leave the whole object out.
 */
data class AirQuality(
    val co: String?,
    val no2: String?,
    val o3: String?,
    val so2: String?,
    val pm2_5: String?,
    val pm10: String?,
    @SerializedName("us-epa-index")
    val usEpaIndex: String?,
    @SerializedName("gb-defra-index")
    val gbDefraIndex: String?
)
