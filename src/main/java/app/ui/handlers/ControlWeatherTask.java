package app.ui.handlers;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.util.Prefs;

/**
 * Coroutine body that loads the saved locations from Prefs and returns them as its result,
 * unlike the tasks here that return Unit.
 */
public final class ControlWeatherTask extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ControlWeatherTask(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The result of invokeSuspend is returned directly, so the caller receives the loaded
        // locations.
        return ((ControlWeatherTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return Prefs.loadMyLocations();
    }

    /**
     * create always passes 2, matching the two-argument invoke.
     */
    public ControlWeatherTask(int i, Continuation continuation) {
        super(i, continuation);
    }
}
