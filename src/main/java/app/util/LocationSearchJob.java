/*
 * Coroutine body that attaches the country-code observer to the view model's loading source. It
 * then starts a separate SuggestionsByLocation coroutine in the view model's scope for the stored
 * coordinates. Nothing is awaited: it returns Unit right away, and any answer reaches the caller
 * only through the observer's deferred.
 */
package app.util;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import weather.viewmodel.SearchViewModel;
import weather.viewmodel.SuggestionsByLocation;

public final class LocationSearchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel viewModel;
    public final CountryCodeObserver loadingObserver;
    public final Double x;
    public final Double y;

    /**
     * The constructor takes y before x, while the launched search receives x before y. Keep both
     * orders in mind when changing either call.
     */
    public LocationSearchJob(SearchViewModel searchViewModel, CountryCodeObserver countryCodeObserver, Double y, Double x, Continuation continuation) {
        super(2, continuation);
        this.viewModel = searchViewModel;
        this.loadingObserver = countryCodeObserver;
        this.y = y;
        this.x = x;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Builds a fresh copy bound to the new continuation, so each launch runs with its own
        // instance and the same captured fields.
        return new LocationSearchJob(this.viewModel, this.loadingObserver, this.y, this.x, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LocationSearchJob) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The observer goes on before the search is launched, so it is already listening when that
        // search begins. observeForever keeps it attached until onChanged removes it.
        this.viewModel.loading.observeForever(this.loadingObserver);
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SuggestionsByLocation(this.viewModel, this.x, this.y));
        return Unit.INSTANCE;
    }
}
