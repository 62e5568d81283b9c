package app.util;

import androidx.lifecycle.m0_2;

import com.google.android.gms.measurement.internal.g2_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import weather.viewmodel.SearchViewModel;
import weather.viewmodel.SuggestionsByLocation;

/**
 * Coroutine body that passes the observer to loading and then launches SuggestionsByLocation. It
 * has no suspension point and finishes with Unit.
 */
public final class LocationSearchJob extends SuspendLambda implements Function2 {
    public final SearchViewModel $suggestionViewModel;
    public final CountryCodeObserver $viewModelStateRepositoryLoadingObserver;
    public final Double $x;
    public final Double $y;

    /**
     * The constructor takes y before x. create passes them back in that same order, so the two
     * values are never swapped.
     */
    public LocationSearchJob(SearchViewModel searchViewModel, CountryCodeObserver countryCodeObserver, Double y, Double x, Continuation continuation) {
        super(2, continuation);
        this.$suggestionViewModel = searchViewModel;
        this.$viewModelStateRepositoryLoadingObserver = countryCodeObserver;
        this.$y = y;
        this.$x = x;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // This builds a fresh job for each start and carries over the captured values. The scope
        // argument is not kept.
        return new LocationSearchJob(this.$suggestionViewModel, this.$viewModelStateRepositoryLoadingObserver, this.$y, this.$x, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LocationSearchJob) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        g2_2.o(obj);
        // The observer goes to loading before the search is launched. That way it is already
        // attached when a result is posted.
        this.$suggestionViewModel.loading.e(this.$viewModelStateRepositoryLoadingObserver);
        // SuggestionsByLocation receives x before y, the reverse of this constructor's argument
        // order.
        z4.j_2.F(m0_2.v(this.$suggestionViewModel), null, new SuggestionsByLocation(this.$suggestionViewModel, this.$x, this.$y, null), 3);
        return Unit.INSTANCE;
    }
}
