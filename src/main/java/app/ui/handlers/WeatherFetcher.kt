/*
 * Builds a weather snapshot for a city from the first day's hourly forecast, using the first hour
 * at or after the next full local hour. Any missing piece yields the same fixed N/A placeholder.
 */
package app.ui.handlers

import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.api.data.MyLocData

class WeatherFetcher(private val activity: MainActivity, private val city: String) {
    suspend fun fetch(): MyLocData {
        val response = activity.mainViewModel.fetchWeatherFromApi(city, 1)
            ?: return MyLocData("N/A", "N/A", "113", 0, "yes")

        val timezone = activity.getLocalTimeForCity(city)
        val currentHourInt = timezone.replace(":", "").toIntOrNull() ?: 0
        // For example, 14:35 gives 1435, and (14 + 1) * 100 = 1500.
        val date = (currentHourInt / 100 + 1) * 100 // округляем до следующего часа

        val today = response.data.weather?.firstOrNull()
        val hourList = today?.hourly ?: return MyLocData("N/A", "N/A", "113", 0, "yes")

        // A time such as 23:10 gives 2400, which no hour reaches, so the last hour of the day is
        // used.
        val mainHour = hourList.firstOrNull { it.time.toInt() >= date } ?: hourList.lastOrNull()

        return mainHour?.let {
            MyLocData(
                it.tempC,
                it.tempF,
                it.weatherCode,
                it.cloudcover.toIntOrNull() ?: 0,
                it.isdaytime
            )
        } ?: MyLocData("N/A", "N/A", "113", 0, "yes")
    }
}
