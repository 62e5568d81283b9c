/*
 * Sends clicks to SearchActivity handlers chosen by the actionId fixed when the listener is built:
 * 0 goes back, 1 requests voice search, 2 clears history, 3 picks the current city, and 4 handles
 * the location button.
 */
package app.ui.handlers;

import android.view.View;

import com.cydezo.pogodnik.SearchActivity;

public final class SearchClickListener implements View.OnClickListener {

    public final int actionId;

    public final SearchActivity searchActivity;

    public SearchClickListener(SearchActivity searchActivity, int actionId) {
        this.actionId = actionId;

        this.searchActivity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                SearchActivity.onBackClick(searchActivity, view);
                return;
            case 1:
                SearchActivity.requestVoiceSearch(searchActivity, view);
                return;
            case 2:
                SearchActivity.onClearHistoryClick(searchActivity, view);
                return;
            case 3:
                SearchActivity.onCurrentCityClick(searchActivity, view);
                return;
            case 4:
                SearchActivity.onLocationButtonClick(searchActivity, view);
                return;
            // Ids outside 0 to 4, negative ones included, request voice search, the same handler
            // as id 1.
            default:
                SearchActivity.requestVoiceSearch(searchActivity, view);
                return;
        }
    }
}
