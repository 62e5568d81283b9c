/*
 * Reacts to typing in the search box of SearchActivity: non-empty text shows the overlay frame and
 * starts a search in the suggestion view model, while empty or null text hides the overlay list.
 * Both branches need the activity's binding to be set, and the search branch also its view model;
 * a missing one throws an uninitialized property exception.
 */
package app.ui.handlers;

import android.view.View;
import androidx.appcompat.widget.SearchView;

import app.binding.ActivitySearchBinding;
import com.cydezo.pogodnik.SearchActivity;
import kotlin.jvm.internal.Intrinsics;
import weather.viewmodel.SearchViewModel;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchActivity activity;

    public SearchQueryListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; searches start only
        // from text changes.
        return false;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextChange(String newText) {
        SearchActivity searchActivity;
        ActivitySearchBinding searchBinding;
        // Clearing the text hides the list only; the overlay frame made visible by earlier typing
        // stays visible.
        if (newText == null || newText.length() == 0) {
            searchActivity = this.activity;
            searchBinding = searchActivity.binding;
            if (searchBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            searchActivity = this.activity;
            searchBinding = searchActivity.binding;
            if (searchBinding != null) {
                searchBinding.overlayFrame.setVisibility(View.VISIBLE);
                SearchViewModel searchViewModel = searchActivity.suggestionViewModel;
                if (searchViewModel != null) {
                    searchViewModel.search(newText);
                    // Errors reach the toast through the one observer SearchActivity registers.
                    // Returning true marks the text change as handled.
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("suggestionViewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        searchBinding.overlayList.setVisibility(View.GONE);
        return true;
    }
}
