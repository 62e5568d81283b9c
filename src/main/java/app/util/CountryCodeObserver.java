/*
 * Bridges a LiveData observer to a coroutine. When the view model's loading source posts a
 * FeatureCollection, the observer detaches itself and completes the deferred with the first
 * feature's country code, or with null.
 */
package app.util;

import androidx.lifecycle.Observer;

import com.cydezo.pogodnik.api.search.Feature;
import com.cydezo.pogodnik.api.search.FeatureCollection;
import com.cydezo.pogodnik.api.search.Properties;

import java.util.List;

import kotlinx.coroutines.CompletableDeferred;

import weather.viewmodel.SearchViewModel;

/**
 * Completes deferred with the country code read from the posted FeatureCollection.
 */
public final class CountryCodeObserver implements Observer {
    public final CompletableDeferred<String> deferred;
    public final SearchViewModel viewModel;

    public CountryCodeObserver(SearchViewModel searchViewModel, CompletableDeferred<String> completableDeferred) {
        this.viewModel = searchViewModel;
        this.deferred = completableDeferred;
    }

    @Override
    public final void onChanged(Object value) {
        FeatureCollection featureCollection = (FeatureCollection) value;
        // Removing itself before reading the value makes the observer one-shot. Later posts no
        // longer reach it, and they could not change the deferred once it is completed anyway.
        this.viewModel.loading.removeObserver(this);
        List<Feature> features;
        Feature feature;
        Properties properties;
        String countryCode;
        // A null collection, a null or empty feature list, a null first feature or null properties
        // all give null instead of an exception.
        if (featureCollection != null && (features = featureCollection.getFeatures()) != null
                && (feature = (Feature) kotlin.collections.CollectionsKt.firstOrNull(features)) != null
                && (properties = feature.getProperties()) != null) {
            countryCode = properties.getCountry_code();
        } else {
            countryCode = null;
        }
        this.deferred.complete(countryCode);
    }
}
