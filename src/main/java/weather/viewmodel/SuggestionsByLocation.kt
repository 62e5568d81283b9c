/*
 * A suspend function object that, when invoked, looks up features near the given latitude and
 * longitude on the IO dispatcher and posts the resulting FeatureCollection to the view model's
 * loading LiveData; the scope argument is not used.
 */
package weather.viewmodel

import android.util.Log
import com.cydezo.pogodnik.api.search.FeatureCollection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SuggestionsByLocation(
    val viewModel: SearchViewModel,
    val latitude: Double,
    val longitude: Double,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Look up features for the given coordinates
            val response: FeatureCollection = withContext(Dispatchers.IO) {
                viewModel.repository.searchByLocation(latitude, longitude)
            }
            viewModel.loading.postValue(response)
        } catch (e: Exception) {
            Log.e("SuggestionViewModel", "Error fetching suggestions by location", e)
            // Any failure posts null, so observers of loading receive an empty result in place of
            // a collection.
            viewModel.loading.postValue(null)
        }
    }
}
