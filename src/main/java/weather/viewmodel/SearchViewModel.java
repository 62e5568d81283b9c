package weather.viewmodel;

import androidx.lifecycle.m0_2;
import androidx.lifecycle.t0_2;
import androidx.lifecycle.z_2;

import com.cydezo.pogodnik.api.search.SearchApiService;

import api.WeatherApiProvider;
import r5.i1_2;
import r5.o1_2;
import z4.j_2;

/**
 * searchJob refers to the most recently launched search and stays null until the first call.
 */
public final class SearchViewModel extends t0_2 {
    public final androidx.appcompat.view.menu.i_2 presenter;
    public final z_2 results = new z_2();
    public final z_2 loading = new z_2();
    public final z_2 error = new z_2();
    public o1_2 searchJob;

    public SearchViewModel() {
        Object value = WeatherApiProvider.searchService.getValue();
        j_2.k(value, "getValue(...)");
        this.presenter = new androidx.appcompat.view.menu.i_2((SearchApiService) value);
    }

    public final void search(String query) {
        j_2.l(query, "query");
        // cancel the previous search before starting a new one
        i1_2 job = this.searchJob;
        if (job != null) {
            job.d(null);
        }
        // Storing the new job is what lets the next call stop it, so only the latest query's job
        // keeps running.
        this.searchJob = j_2.F(m0_2.v(this), null, new SuggestionsByQuery(this, query, null), 3);
    }
}
