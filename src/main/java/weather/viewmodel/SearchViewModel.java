/*
 * Backs a place search. Each call to search cancels the search job still held and launches a
 * SuggestionsByQuery coroutine in the view-model scope for the new query. It keeps the new Job so
 * the next call can cancel it. The repository is built once from the search service that
 * WeatherApiProvider supplies.
 */
package weather.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.cydezo.pogodnik.api.data.Suggestion;
import com.cydezo.pogodnik.api.search.FeatureCollection;
import com.cydezo.pogodnik.api.search.SearchApiService;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import network.SearchRepository;
import network.WeatherApiProvider;

public final class SearchViewModel extends ViewModel {
    public final SearchRepository repository;
    public final MutableLiveData<List<Suggestion>> results = new MutableLiveData<>();
    public final MutableLiveData<FeatureCollection> loading = new MutableLiveData<>();
    public final MutableLiveData<String> error = new MutableLiveData<>();
    public Job searchJob;

    public SearchViewModel() {
        Object value = WeatherApiProvider.searchService.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        this.repository = new SearchRepository((SearchApiService) value);
    }

    public final void search(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        // cancel the previous search before starting a new one
        Job job = this.searchJob;
        if (job != null) {
            job.cancel(null);
        }
        this.searchJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new SuggestionsByQuery(this, query));
    }
}
