/*
 * Holds the resume state for WeatherViewModel.fetchWeather when it suspends. On resume it stores
 * the result and calls fetchWeather again with this object, whose label and saved fields carry the
 * state.
 */
package weather.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    // state kept across suspension points of fetchWeather
    public WeatherViewModel savedViewModel;
    public boolean savedFirstFlag;
    public boolean savedSecondFlag;
    public int label;
    public final WeatherViewModel owner;
    public Object result;

    public LoadContinuation(WeatherViewModel weatherViewModel, Continuation continuation) {
        super(continuation);
        this.owner = weatherViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set on each resume, while the low bits keep the suspension
        // point.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchWeather(false, false, false, this);
    }
}
