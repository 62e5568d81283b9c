package app.ui.handlers;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cydezo.pogodnik.DayInfoActivity;

/**
 * Types 0 and 1 both store DayInfoActivity positions whenever a child is added or removed. Any
 * other type treats `target` as a CoordinatorLayout: a removal is passed to the behaviors of the
 * children that depend on the removed view. The layout's own listener is private to the library
 * and the layout forwards to it itself, so nothing else is forwarded.
 */
public final class ViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final int type;
    public final KeyEvent.Callback target;

    public ViewHierarchyListener(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.target = callback;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        KeyEvent.Callback callback = this.target;
        switch (this.type) {
            case 0:
                ((DayInfoActivity) callback).savePositionsToPreferences();
                return;
            case 1:
                ((DayInfoActivity) callback).savePositionsToPreferences();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View removed) {
        KeyEvent.Callback callback = this.target;
        switch (this.type) {
            case 0:
                ((DayInfoActivity) callback).savePositionsToPreferences();
                return;
            case 1:
                ((DayInfoActivity) callback).savePositionsToPreferences();
                return;
            default:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) callback;
                // Only removal has work here: what the layout's onChildViewsChanged(EVENT_VIEW_REMOVED)
                // does for the removed view, through the public Behavior calls.
                for (int i = 0; i < coordinatorLayout.getChildCount(); i++) {
                    View child = coordinatorLayout.getChildAt(i);
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior();
                    if (behavior != null && behavior.layoutDependsOn(coordinatorLayout, child, removed)) {
                        behavior.onDependentViewRemoved(coordinatorLayout, child, removed);
                    }
                }
                return;
        }
    }
}
