package weather.viewmodel

import android.util.Log
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.search.FeatureCollection
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import weather.WeatherDescriptions
import app.util.Prefs as AppSettings

class SuggestionsByQuery(
    val viewModel: SearchViewModel,
    val query: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The search request is still sent for queries shorter than two characters, but those always
     * produce an empty list.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Wait before sending the request.
        delay(1000L)
        try {
            val currLanguage = WeatherDescriptions.toLocale(AppSettings.getLanguage()).language

            // Look up features matching the query in the current language.
            val response: FeatureCollection = withContext(Dispatchers.IO) {
                viewModel.repository.searchByQuery(query, currLanguage)
            }

            Log.d("SuggestionViewModel", "Request for: $query")

            // Map the returned features into Suggestion objects.
            val suggestions = if (query.length >= 2 && response.features.isNotEmpty()) {
                response.features.map { feature ->
                    val description = WeatherDescriptions.localizedName(feature, currLanguage)
                    val place = feature.place_name

                    Suggestion(
                        description,
                        place,
                        "",
                        "",
                        "113",
                        "${feature.center[1]}, ${feature.center[0]}",
                        0,
                        "yes",
                        feature.properties.country_code
                    )
                }
            } else {
                emptyList()
            }

            // Store the mapped suggestions.
            viewModel.results.postValue(suggestions)
        } catch (e: Exception) {
            // On any failure the results are left as they were and error's observers are told.
            Log.e("SuggestionViewModel", "Error: ${e.message}", e)
            // A search cancelled by a newer query is no error.
            if (e !is CancellationException) viewModel.error.postValue(e.toString())
        }
    }
}
