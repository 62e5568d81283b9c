package network

import com.cydezo.pogodnik.api.timezone.TimeZoneApiService

/**
 * The time-zone call lives on the weather API's host, so it shares that Retrofit instance.
 */
object ApiClient {
    val timeZoneApiService: TimeZoneApiService by lazy {
        WeatherApiProvider.weatherRetrofit.create(TimeZoneApiService::class.java)
    }
}
