package app.util;

import com.cydezo.pogodnik.api.timezone.TimeCallback;
import com.google.android.gms.measurement.internal.g2_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that calls $callback.onError with $timeZoneId.m cast to String. It has no
 * suspension point and returns Unit.
 */
public final class TimeZoneSuccessJob extends SuspendLambda implements Function2 {
    public final TimeCallback $callback;
    public final k5.m_2 $timeZoneId;

    public TimeZoneSuccessJob(TimeCallback timeCallback, k5.m_2 timeZoneId, Continuation continuation) {
        super(2, continuation);
        this.$callback = timeCallback;
        this.$timeZoneId = timeZoneId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TimeZoneSuccessJob(this.$callback, this.$timeZoneId, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((TimeZoneSuccessJob) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        g2_2.o(obj);
        // A value in m that is not a String fails the cast here.
        this.$callback.onError((String) this.$timeZoneId.m);
        return Unit.INSTANCE;
    }
}
