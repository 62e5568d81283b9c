package weather.viewmodel;

import com.google.android.gms.measurement.internal.g2_2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body whose mode picks one WeatherViewModel call. create copies mode and owner, so each
 * launch gets a fresh instance.
 */
public final class ScopeLambda extends f5.e_2 implements Function2 {
    // 1 = launchWeatherFetch, otherwise loadCachedWeather
    public final int mode;
    public final WeatherViewModel owner;

    public ScopeLambda(int i, WeatherViewModel weatherViewModel, Continuation continuation) {
        super(2, continuation);
        this.mode = i;
        this.owner = weatherViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ScopeLambda(this.mode, this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ScopeLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(z4.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e5.a_2 suspended = e5.a_2.COROUTINE_SUSPENDED;
        g2_2.o(result);
        if (this.mode == 1) {
            this.owner.launchWeatherFetch();
        } else {
            this.owner.loadCachedWeather();
        }
        // Neither branch suspends, so the body always completes in a single step.
        return z4.l_2.a;
    }
}
