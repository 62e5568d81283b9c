/*
 * Responds to edits in the notification settings search box. An empty query hides the history
 * list. Any other text starts a search on the activity's suggestion view model, and a
 * NotificationsSettingsCallback of type 2 is then set to observe that view model's error value.
 * Pressing submit does nothing here.
 */
package app.ui.handlers;

import android.view.View;
import androidx.appcompat.widget.SearchView;

import com.cydezo.pogodnik.NotificationsSettingsActivity;

import app.binding.ActivityNotificationsSettingsBinding;
import weather.viewmodel.SearchViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationsQueryListener implements SearchView.OnQueryTextListener {
    public final NotificationsSettingsActivity activity;

    public NotificationsQueryListener(NotificationsSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        NotificationsSettingsActivity activity = this.activity;
        // A null query counts as empty. The activity's binding must already be assigned, or
        // Kotlin's uninitialized-property exception is thrown.
        if (query == null || query.length() == 0) {
            ActivityNotificationsSettingsBinding notificationsBinding = activity.binding;
            if (notificationsBinding != null) {
                notificationsBinding.historyList.setVisibility(View.GONE);
                return true;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SearchViewModel searchViewModel = activity.suggestionViewModel;
        if (searchViewModel != null) {
            searchViewModel.search(query);
            SearchViewModel searchViewModel2 = activity.suggestionViewModel;
            if (searchViewModel2 != null) {
                // This observer is added again on every non-empty change. Returning true marks the
                // change as handled.
                searchViewModel2.error.observe(activity, new ObserverFunctionAdapter(new NotificationsSettingsCallback(activity, 2)));
                return true;
            }
            Intrinsics.throwUninitializedPropertyAccessException("suggestionViewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("suggestionViewModel");
        throw null;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView carry out its default submit behaviour.
        return false;
    }
}
