package weather.viewmodel;

import kotlin.coroutines.Continuation;

public final class LoadContinuation extends f5.c_2 {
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
        // Setting the top bit of label marks this continuation as resuming. fetchWeather can then
        // restore the saved fields instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return WeatherViewModel.fetchWeather(this.owner, false, false, false, this);
    }
}
