/*
 * Supplies no-argument callbacks for SearchActivity chosen by id: ids 3 and 4 cancel the
 * suggestion view model's current search job, and every other id reruns setupHeader. invoke
 * forwards every id to setup, which does the real dispatch, and then returns Unit.
 */
package app.ui.handlers;

import com.cydezo.pogodnik.SearchActivity;

import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import weather.viewmodel.SearchViewModel;

public final class SearchSetupTask extends Lambda implements Function0 {
    public final int id;
    public final SearchActivity activity;

    public SearchSetupTask(SearchActivity searchActivity, int id) {
        super(0);
        this.id = id;
        this.activity = searchActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // All branches here are the same, so the id only matters inside setup.
        switch (this.id) {
            case 0:
                setup();
                return Unit.INSTANCE;
            case 1:
                setup();
                return Unit.INSTANCE;
            case 2:
                setup();
                return Unit.INSTANCE;
            case 3:
                setup();
                return Unit.INSTANCE;
            case 4:
                setup();
                return Unit.INSTANCE;
            default:
                setup();
                return Unit.INSTANCE;
        }
    }

    public final void setup() {
        int id = this.id;
        SearchActivity activity = this.activity;
        switch (id) {
            case 0:
                activity.setupHeader();
                return;
            case 1:
                activity.setupHeader();
                return;
            case 2:
                activity.setupHeader();
                return;
            case 3:
                {
                    SearchViewModel searchViewModel = activity.suggestionViewModel;
                    // The view model must be set before a cancel callback runs, or this throws.
                    if (searchViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("suggestionViewModel");
                        throw null;
                    }
                    Job searchJob = searchViewModel.searchJob;
                    // A null job is skipped; cancel(null) cancels without a specific cause, and on
                    // a finished job it has no effect.
                    if (searchJob != null) {
                        searchJob.cancel(null);
                    }
                    return;
                }
            case 4:
                {
                    SearchViewModel searchViewModel = activity.suggestionViewModel;
                    if (searchViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("suggestionViewModel");
                        throw null;
                    }
                    Job searchJob = searchViewModel.searchJob;
                    if (searchJob != null) {
                        searchJob.cancel(null);
                    }
                    return;
                }
            // Ids 0, 1, 2 and any id other than 3 or 4 end with the same setupHeader call.
            default:
                activity.setupHeader();
                return;
        }
    }
}
