package com.cydezo.pogodnik.api

import com.cydezo.pogodnik.api.data.WeatherResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherApiService {
    /**
     * Relative to the Retrofit base URL. location is "lat,lon" or a place name; tp is the hours
     * per forecast slot, 1 (hourly) or 24 (one slot a day). A place the service can't resolve
     * still answers 200, with data.error set instead of the forecast.
     */
    @GET("premium/v1/weather.ashx")
    suspend fun getWeather(
        @Query("key") apiKey: String,
        @Query("q") location: String,
        @Query("format") format: String,
        @Query("num_of_days") days: Int,
        @Query("tp") tp: Int,
        @Query("lang") lang: String
    ): WeatherResponse
}
