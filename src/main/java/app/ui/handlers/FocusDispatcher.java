package app.ui.handlers;

import android.view.View;

import com.cydezo.pogodnik.NotificationsSettingsActivity;
import com.cydezo.pogodnik.SearchActivity;

/**
 * One focus listener shared by several screens. The kind value picks the handler, and target must
 * be the type that branch casts to, or a ClassCastException is thrown.
 */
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
            case 0:
                NotificationsSettingsActivity.onSearchFocusChanged((NotificationsSettingsActivity) target, view, hasFocus);
                return;
            case 1:
                SearchActivity.onSearchFocusChange((SearchActivity) target, view, hasFocus);
                return;
            case 2:
                {
                    x3.c_2 clearDelegate = (x3.c_2) target;
                    clearDelegate.t(clearDelegate.u());
                    return;
                }
            // Every kind other than 0–2 lands here.
            default:
                {
                    x3.j_2 dropdownDelegate = (x3.j_2) target;
                    dropdownDelegate.l = hasFocus;
                    dropdownDelegate.q();
                    // Extra resets run only when focus is lost. Gaining focus just records the
                    // flag and calls q().
                    if (!hasFocus) {
                        dropdownDelegate.t(false);
                        dropdownDelegate.m = false;
                    }
                    return;
                }
        }
    }
}
