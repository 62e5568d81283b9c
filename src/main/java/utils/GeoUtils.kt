package utils

import android.util.Log
import network.SearchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.WeatherApiProvider

object GeoUtils {
    /**
     * The country code of the place at center ("lat, lon"), from the nearest place the search API
     * knows there. Null when center is no coordinate pair, nothing is found or the request fails.
     */
    suspend fun getCountryCode(center: String): String? {
        val point = center.split(",").mapNotNull { it.trim().toDoubleOrNull() }
        if (point.size != 2) return null
        return try {
            val places = withContext(Dispatchers.IO) {
                SearchRepository(WeatherApiProvider.searchService.value).searchByLocation(point[0], point[1])
            }
            places.features.firstOrNull()?.properties?.country_code
        } catch (e: Exception) {
            Log.e("GeoUtils", "Country code lookup failed for $center", e)
            null
        }
    }
}
