/*
 * Serves as the observer callbacks for SearchActivity, chosen by id: id 0 takes a list of
 * suggestions, builds a SuggestAdapter around views from the activity's binding and installs it on
 * the overlay list, while any other id shows a short error toast. Each read of the binding is
 * checked, so a binding that is not yet set throws an uninitialized property exception rather than
 * a NullPointerException.
 */
package app.ui.handlers;

import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ActivitySearchBinding;
import com.cydezo.pogodnik.R;
import com.cydezo.pogodnik.SearchActivity;
import com.cydezo.pogodnik.adapters.SuggestAdapter;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchResultHandler extends Lambda implements Function1 {
    public final int id;
    public final SearchActivity activity;

    public SearchResultHandler(SearchActivity searchActivity, int id) {
        super(1);
        this.id = id;
        this.activity = searchActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.id) {
            case 0:
                ActivitySearchBinding searchBinding;
                // The cast assumes the observed value is a List; any other type throws
                // ClassCastException.
                List list = (List) value;
                // A null list throws here, so the observed value must not be null.
                Intrinsics.checkNotNull(list);
                // The activity's action value is read once and passed to the adapter unchanged.
                int i = this.activity.action;
                searchBinding = this.activity.binding;
                if (searchBinding != null) {
                    RecyclerView recyclerView = searchBinding.overlayList;
                    searchBinding = this.activity.binding;
                    if (searchBinding != null) {
                        TextView textView = searchBinding.emptyText;
                        searchBinding = this.activity.binding;
                        if (searchBinding != null) {
                            SearchView searchView = searchBinding.filterSearch;
                            SearchActivity searchActivity = this.activity;
                            // Two SearchSetupTask callbacks with ids 3 and 4 go to the adapter;
                            // both cancel the view model's running search job when invoked.
                            SearchSetupTask searchSetupTask = new SearchSetupTask(searchActivity, 3);
                            SearchSetupTask searchSetupTask2 = new SearchSetupTask(this.activity, 4);
                            searchBinding = this.activity.binding;
                            if (searchBinding != null) {
                                FrameLayout mainFrame = searchBinding.sideFrame;
                                // The strings are the names reported in the exception if the side
                                // or header frame is null.
                                Intrinsics.checkNotNullExpressionValue(mainFrame, "mainFL");
                                searchBinding = this.activity.binding;
                                if (searchBinding != null) {
                                    FrameLayout headerFrame = searchBinding.headerFrame;
                                    Intrinsics.checkNotNullExpressionValue(headerFrame, "fl");
                                    // The new adapter replaces any earlier one on the activity, so
                                    // each result list gets a fresh adapter rather than an update
                                    // to the old one.
                                    this.activity.suggestAdapter = new SuggestAdapter(list, i, recyclerView, textView, searchView, searchActivity, searchSetupTask, searchSetupTask2, mainFrame, headerFrame);
                                    searchBinding = this.activity.binding;
                                    if (searchBinding != null) {
                                        SuggestAdapter suggestAdapter = this.activity.suggestAdapter;
                                        if (suggestAdapter != null) {
                                            searchBinding.overlayList.setAdapter(suggestAdapter);
                                            searchBinding = this.activity.binding;
                                            if (searchBinding != null) {
                                                // The expression works out to isEmpty: an empty list
                                                // gives 8 (View.GONE) and hides the list, a list of
                                                // 3 gives 0 (View.VISIBLE).
                                                searchBinding.overlayList.setVisibility(!((Collection) list).isEmpty() ^ true ? 8 : 0);
                                                return Unit.INSTANCE;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("suggestAdapter");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                // Duration 0 is Toast.LENGTH_SHORT; the message comes from the search_error string
                // resource.
                Toast.makeText(this.activity, this.activity.getText(R.string.search_error), 0).show();
                return Unit.INSTANCE;
        }
    }
}
