package network

import app.util.Prefs
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.WeatherApiService
import com.cydezo.pogodnik.api.data.WeatherResponse
import weather.WeatherDescriptions

/**
 * Wraps WeatherApiService. city is "lat,lon" or a place name; days is the API's tp, the hours per
 * forecast slot (1 or 24). A failed request throws; a place the service can't resolve comes back
 * with data.error set.
 */
class WeatherApiRepository(private val api: WeatherApiService) {

    suspend fun getWeather(city: String, days: Int): WeatherResponse {
        val lang = WeatherDescriptions.toLocale(Prefs.getLanguage()).language
        return api.getWeather(WeatherApiProvider.setting(R.string.weather_api_key), city, "json", 14, days, lang)
    }
}
