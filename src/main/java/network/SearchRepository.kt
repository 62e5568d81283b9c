package network

import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.search.FeatureCollection
import com.cydezo.pogodnik.api.search.SearchApiService

/** The place search of the geocoding API. */
class SearchRepository(private val searchApi: SearchApiService) {

    /** Places whose name starts with query, named in language. */
    suspend fun searchByQuery(query: String, language: String): FeatureCollection =
        searchApi.searchLocations(query, WeatherApiProvider.setting(R.string.search_api_key), 10, true, true, false, language)

    /** The places at the point, nearest first. */
    suspend fun searchByLocation(latitude: Double, longitude: Double): FeatureCollection =
        searchApi.searchLocationsByCoordinates(longitude, latitude, WeatherApiProvider.setting(R.string.search_api_key))
}
