/*
 * Coroutine body run through create and invokeSuspend; it finishes in one pass without suspending
 * and returns Unit. All four saved entries (city, region, center coordinates and country code)
 * come from the same lastLocation object, so at the time of the run they describe one place.
 */
package app.ui.handlers;

import kotlin.ResultKt;
import com.cydezo.pogodnik.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.util.Prefs;

/**
 * Coroutine body that shows the onboarding dialog. It then stores the activity's last location
 * in preferences as the tomorrow location.
 */
public final class LocationUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public LocationUpdate(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a new instance bound to the same activity; the scope argument is not kept.
        return new LocationUpdate(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((LocationUpdate) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MainActivity mainActivity = this.activity;
        // The dialog call comes first, and the saves follow in the same pass without waiting on
        // anything in this code.
        mainActivity.showOnboardingDialog();
        // lastLocation is read four times and must be non-null when the coroutine runs, or this
        // first save throws NullPointerException.
        Prefs.saveTomorrowLocation(mainActivity.lastLocation.getCity());
        Prefs.saveTomorrowRegion(mainActivity.lastLocation.getRegion());
        Prefs.saveTomorrowCoordinates(mainActivity.lastLocation.getCenter());
        Prefs.saveTomorrowCountryCode(mainActivity.lastLocation.getCountryCode());
        return Unit.INSTANCE;
    }
}
