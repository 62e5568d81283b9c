/*
 * Wraps a TimeCallback's failure notification in a SuspendLambda so that it can be launched as a
 * coroutine. Each launch goes through create and invoke, which build a fresh copy, and
 * invokeSuspend then makes the call.
 */
package app.util;

import com.cydezo.pogodnik.api.timezone.TimeCallback;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that calls callback.onFailure with no arguments. It has no suspension point and
 * returns Unit.
 */
public final class TimeZoneFailureJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TimeCallback callback;

    public TimeZoneFailureJob(TimeCallback timeCallback, Continuation continuation) {
        super(2, continuation);
        this.callback = timeCallback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Only the callback is captured, so every copy reports to the same callback object.
        return new TimeZoneFailureJob(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((TimeZoneFailureJob) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, throwOnFailure rethrows it, and in that
        // case onFailure is not called.
        ResultKt.throwOnFailure(result);
        this.callback.onFailure();
        return Unit.INSTANCE;
    }
}
