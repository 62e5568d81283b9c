/*
 * Focus-change listener that forwards a view's focus state to a search handler, on the
 * notifications settings screen for kind 0 or on the search screen for kind 1.
 */
package app.ui.handlers;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.cydezo.pogodnik.NotificationsSettingsActivity;
import com.cydezo.pogodnik.SearchActivity;

public final class FocusDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0 casts the view to SearchView, so it must be attached only to a SearchView,
            // and it passes the activity both as receiver and as argument.
            case 0:
                ((NotificationsSettingsActivity) target).onSearchFocusChanged((NotificationsSettingsActivity) target, (SearchView) view, hasFocus);
                return;
            case 1:
                SearchActivity.onSearchFocusChange((SearchActivity) target, view, hasFocus);
                return;
            // Other kinds do nothing.
            default:
                return;
        }
    }
}
