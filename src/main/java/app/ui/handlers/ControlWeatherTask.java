package app.ui.handlers;

import com.google.android.gms.measurement.internal.g2_2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.util.AppPrefs;

/**
 * Coroutine body that loads the saved locations from AppPrefs and returns them as its result,
 * unlike the tasks here that return Unit.
 */
public final class ControlWeatherTask extends f5.e_2 implements Function2 {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ControlWeatherTask(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is returned directly, so the caller receives the loaded
        // locations.
        return ((ControlWeatherTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(z4.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e5.a_2 suspended = e5.a_2.COROUTINE_SUSPENDED;
        g2_2.o(obj);
        AppPrefs appPrefs = AppPrefs.INSTANCE;
        return AppPrefs.loadMyLocations();
    }

    /**
     * create always passes 2, matching the two-argument invoke.
     */
    public ControlWeatherTask(int i, Continuation continuation) {
        super(i, continuation);
    }
}
