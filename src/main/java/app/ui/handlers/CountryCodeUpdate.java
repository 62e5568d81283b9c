/*
 * Coroutine body that saves the country code of one chosen Suggestion to preferences as the
 * tomorrow country code. A caller builds it with the suggestion, create binds a fresh
 * continuation, and invokeSuspend performs the single save without suspending and returns Unit.
 */
package app.ui.handlers;

import kotlin.ResultKt;
import com.cydezo.pogodnik.api.data.Suggestion;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.util.Prefs;

public final class CountryCodeUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Suggestion suggestion;

    public CountryCodeUpdate(Suggestion suggestion, Continuation continuation) {
        super(2, continuation);
        this.suggestion = suggestion;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets its own instance carrying the same suggestion; the value argument, the
        // coroutine scope, is not kept.
        return new CountryCodeUpdate(this.suggestion, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((CountryCodeUpdate) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in on resume is rethrown before anything is saved; invoke starts
        // the body with Unit, which is not a failure.
        ResultKt.throwOnFailure(result);
        String countryCode = this.suggestion.getCountryCode();
        Prefs.saveTomorrowCountryCode(countryCode);
        return Unit.INSTANCE;
    }
}
