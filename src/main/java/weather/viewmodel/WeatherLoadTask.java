/*
 * Coroutine body that runs one of two WeatherViewModel loads, chosen by mode. create copies mode
 * and owner into a fresh instance for each launch. invoke then runs that instance with Unit as its
 * result.
 */
package weather.viewmodel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class WeatherLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    // 1 = launchWeatherFetch, otherwise loadCachedWeather
    public final int mode;
    public final WeatherViewModel owner;

    public WeatherLoadTask(int mode, WeatherViewModel weatherViewModel, Continuation continuation) {
        super(2, continuation);
        this.mode = mode;
        this.owner = weatherViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new WeatherLoadTask(this.mode, this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((WeatherLoadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before either load runs; the body has no suspension point
        // and finishes with Unit.
        ResultKt.throwOnFailure(result);
        if (this.mode == 1) {
            this.owner.launchWeatherFetch();
        } else {
            this.owner.loadCachedWeather();
        }
        return Unit.INSTANCE;
    }
}
