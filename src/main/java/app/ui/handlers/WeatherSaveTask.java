/*
 * The constructor keeps the list reference, and create passes that same reference to each new
 * instance, so a run saves the list as it stands at that moment.
 */
package app.ui.handlers;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.util.Prefs;

/**
 * Coroutine body that stores the location list through Prefs. It never suspends. The launcher's
 * dispatcher decides which thread does the write.
 */
public final class WeatherSaveTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List items;

    public WeatherSaveTask(List list, Continuation continuation) {
        super(2, continuation);
        this.items = list;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new WeatherSaveTask(this.items, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke creates a fresh instance and runs its body immediately, discarding the body's
        // result and returning Unit.
        WeatherSaveTask task = (WeatherSaveTask) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before anything is written.
        ResultKt.throwOnFailure(result);
        Prefs.saveMyLocations(this.items);
        return Unit.INSTANCE;
    }
}
