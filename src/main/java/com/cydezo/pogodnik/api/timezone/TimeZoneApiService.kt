/*
 * Retrofit GET call; its three arguments become the key, q and format query parameters.
 */
package com.cydezo.pogodnik.api.timezone

import retrofit2.http.GET
import retrofit2.http.Query

interface TimeZoneApiService {
    @GET("premium/v1/tz.ashx")
    suspend fun getTimeZone(
        @Query("key") apiKey: String,
        @Query("q") location: String,
        @Query("format") format: String
    ): TimeZoneResponse
}
