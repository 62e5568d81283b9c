package app.ui.handlers;

import com.google.android.gms.measurement.internal.g2_2;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.util.AppPrefs;

/**
 * Coroutine body that stores the location list through AppPrefs. It never suspends. The launcher's
 * dispatcher decides which thread does the write.
 */
public final class WeatherSaveTask extends f5.e_2 implements Function2 {
    public final List items;

    public WeatherSaveTask(List list, Continuation continuation) {
        super(2, continuation);
        this.items = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WeatherSaveTask(this.items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WeatherSaveTask task = (WeatherSaveTask) create((CoroutineScope) obj, (Continuation) obj2);
        z4.l_2 unit = z4.l_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e5.a_2 suspended = e5.a_2.COROUTINE_SUSPENDED;
        g2_2.o(obj);
        AppPrefs appPrefs = AppPrefs.INSTANCE;
        AppPrefs.saveMyLocations(this.items);
        return z4.l_2.a;
    }
}
