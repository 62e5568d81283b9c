package network

import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.timezone.TimeZoneApiService
import com.cydezo.pogodnik.api.timezone.TimeZoneResponse

/** The time zone of a place, from the weather API's time-zone call. */
class TimeZoneRepository(private val timeZoneApi: TimeZoneApiService) {

    /** q is "lat,lon" or a place name. */
    suspend fun getTimeZone(q: String): TimeZoneResponse =
        timeZoneApi.getTimeZone(WeatherApiProvider.setting(R.string.weather_api_key), q, "json")
}
