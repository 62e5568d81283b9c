/*
 * Single-argument function whose behavior is picked by the mode fixed at construction. Mode 0
 * turns a search FeatureCollection into at most one Suggestion, built from its first feature, then
 * passes that result, possibly null, to the callback and returns Unit. Any other mode treats the
 * argument as a Throwable and passes it to the callback. It returns the callback's Throwable only
 * when its message lines up with the original's, and null otherwise.
 */
package app.util;

import android.util.Log;

import com.cydezo.pogodnik.api.data.Suggestion;
import com.cydezo.pogodnik.api.search.Feature;
import com.cydezo.pogodnik.api.search.FeatureCollection;
import com.cydezo.pogodnik.api.search.Properties;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import weather.WeatherDescriptions;

public final class FeatureSuggestionMapper extends Lambda implements Function1 {
    public final int mode;
    public final Function1 callback;

    public FeatureSuggestionMapper(int mode, Function1 callback) {
        super(1);
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                FeatureCollection featureCollection = (FeatureCollection) value;
                Suggestion suggestion = null;
                // A null collection or an empty feature list goes straight to the callback with a
                // null suggestion.
                if (featureCollection != null && !featureCollection.getFeatures().isEmpty()) {
                    Feature feature = (Feature) featureCollection.getFeatures().get(0);
                    String language = WeatherDescriptions.toLocale(Prefs.getLanguage()).getLanguage();
                    Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
                    String name = WeatherDescriptions.localizedName(feature, language);
                    if (name == null) {
                        name = "Unknown";
                    }
                    String place_name = feature.getPlace_name();
                    if (place_name == null) {
                        place_name = "Unknown";
                    }
                    // Center is read as longitude at index 0 and latitude at index 1; getOrNull
                    // gives null when the list is too short, which leads to the error log below.
                    Double latitude = (Double) CollectionsKt.getOrNull(feature.getCenter(), 1);
                    Double longitude = (Double) CollectionsKt.getOrNull(feature.getCenter(), 0);
                    Properties properties = feature.getProperties();
                    String country_code = properties != null ? properties.getCountry_code() : null;
                    if (country_code == null) {
                        country_code = "XX";
                    }
                    // Coordinates are joined as "lat, lon" text, e.g. 52.1 and 21.0 give "52.1,
                    // 21.0"; a missing name, place name or country code falls back to "Unknown" or
                    // "XX" instead of dropping the suggestion.
                    if (latitude != null && longitude != null) {
                        suggestion = new Suggestion(name, place_name, "-", "-", "113", latitude + ", " + longitude, 0, "yes", country_code);
                    } else {
                        Log.e("fetchSuggestion", "Invalid center coordinates: " + latitude + ", " + longitude);
                    }
                }
                callback.invoke(suggestion);
                return Unit.INSTANCE;
            default:
                Throwable th = (Throwable) value;
                Object result;
                try {
                    Throwable recovered = (Throwable) callback.invoke(th);
                    result = recovered;
                    // The returned Throwable is kept only if its message equals the original
                    // message or the original's toString(); areEqual treats two null messages as
                    // equal. A null return from the callback throws here, is caught below and also
                    // ends as null.
                    if (!Intrinsics.areEqual(th.getMessage(), recovered.getMessage()) && !Intrinsics.areEqual(recovered.getMessage(), th.toString())) {
                        result = null;
                    }
                } catch (Throwable th2) {
                    result = ResultKt.createFailure(th2);
                }
                if (result instanceof Result.Failure) {
                    return null;
                }
                return (Throwable) result;
        }
    }
}
