/*
 * Continuation for Prefs.loadWidgetData. When resumed, it stores the result and re-enters that
 * function with itself as the continuation, passing null, null and 0 for the other arguments.
 */
package app.util;

import com.cydezo.pogodnik.api.data.WeatherResponse;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WeatherContinuation extends ContinuationImpl {
    public String cityName;
    public String countryCode;
    public String locationKey;
    public Object result;
    public int label;
    public final Prefs owner;
    public int page;
    public int pageCount;
    public int retryCount;
    public int index;
    public String timeZoneId;
    public String language;
    public WeatherResponse weatherResponse;
    public boolean isLoading;

    public WeatherContinuation(Prefs appPrefs, Continuation continuation) {
        super(continuation);
        this.owner = appPrefs;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resumption, leaving the lower bits
        // for the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadWidgetData(null, null, 0, this);
    }
}
