package app.ui.handlers;

import androidx.appcompat.widget.SearchView;

import app.binding.ListOverlayBinding;
import com.cydezo.pogodnik.SearchActivity;
import runtime.Checks;
import weather.viewmodel.SearchViewModel;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchActivity activity;

    public SearchQueryListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextSubmit(String str) {
        return false;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextChange(String str) {
        SearchActivity searchActivity;
        ListOverlayBinding listOverlayBinding;
        // A null or empty query only hides the result list. The overlay frame and any running
        // search are left as they are.
        if (str == null || str.length() == 0) {
            searchActivity = this.activity;
            listOverlayBinding = searchActivity.binding;
            if (listOverlayBinding == null) {
                Checks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            searchActivity = this.activity;
            listOverlayBinding = searchActivity.binding;
            if (listOverlayBinding != null) {
                // The overlay frame is shown before the search starts, so results have a place to
                // appear.
                listOverlayBinding.overlayFrame.setVisibility(0);
                SearchViewModel searchViewModel = searchActivity.suggestionViewModel;
                if (searchViewModel != null) {
                    searchViewModel.search(str);
                    SearchViewModel searchViewModel2 = searchActivity.suggestionViewModel;
                    if (searchViewModel2 != null) {
                        // Errors go to handler id 1, which is the toast branch.
                        FunctionObserver observer = new FunctionObserver(3, new SearchResultHandler(searchActivity, 1));
                        searchViewModel2.error.observe(searchActivity, observer);
                        // Returning true marks the text change as handled.
                        return true;
                    }
                    Checks.throwUninitializedPropertyAccessException("suggestionViewModel");
                    throw null;
                }
                Checks.throwUninitializedPropertyAccessException("suggestionViewModel");
                throw null;
            }
            Checks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        listOverlayBinding.overlayList.setVisibility(8);
        return true;
    }
}
