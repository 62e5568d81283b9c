package app.util;

import com.cydezo.pogodnik.api.timezone.TimeCallback;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that calls callback.onSuccess with timeZoneId.element cast to String. It has no
 * suspension point and returns Unit.
 */
public final class TimeZoneSuccessJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TimeCallback callback;
    public final kotlin.jvm.internal.Ref.ObjectRef timeZoneId;

    public TimeZoneSuccessJob(TimeCallback timeCallback, kotlin.jvm.internal.Ref.ObjectRef timeZoneId, Continuation continuation) {
        super(2, continuation);
        this.callback = timeCallback;
        this.timeZoneId = timeZoneId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TimeZoneSuccessJob(this.callback, this.timeZoneId, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((TimeZoneSuccessJob) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A value in element that is not a String fails the cast here.
        this.callback.onSuccess((String) this.timeZoneId.element);
        return Unit.INSTANCE;
    }
}
