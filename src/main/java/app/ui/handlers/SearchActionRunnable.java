/*
 * Runs one of two SearchActivity actions, chosen by the actionId fixed when the runnable is built:
 * 0 clears the search focus, and any other value resets the query.
 */
package app.ui.handlers;

import com.cydezo.pogodnik.SearchActivity;

public final class SearchActionRunnable implements Runnable {

    public final int actionId;

    public final SearchActivity searchActivity;

    public SearchActionRunnable(SearchActivity searchActivity, int actionId) {
        this.actionId = actionId;

        this.searchActivity = searchActivity;
    }

    @Override
    public final void run() {
        // Negative ids and ids above 0 all take the reset branch.
        switch (actionId) {
            case 0:
                SearchActivity.clearSearchFocus(searchActivity);
                return;
            default:
                SearchActivity.resetSearchQuery(searchActivity);
                return;
        }
    }
}
