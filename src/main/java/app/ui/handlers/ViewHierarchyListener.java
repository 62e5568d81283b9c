package app.ui.handlers;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cydezo.pogodnik.DayInfoActivity;

/**
 * Types 0 and 1 both store DayInfoActivity positions whenever a child is added or removed. Any
 * other type treats `target` as a CoordinatorLayout and forwards the event to that layout's own
 * listener, if it has one.
 */
public final class ViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final int type;
    public final KeyEvent.Callback target;

    public ViewHierarchyListener(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override
    public final void onChildViewAdded(View view, View view2) {
        KeyEvent.Callback callback = this.target;
        switch (this.type) {
            case 0:
                ((DayInfoActivity) callback).savePositionsToPreferences();
                return;
            case 1:
                ((DayInfoActivity) callback).savePositionsToPreferences();
                return;
            default:
                ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = ((CoordinatorLayout) callback).mOnHierarchyChangeListener;
                if (onHierarchyChangeListener != null) {
                    onHierarchyChangeListener.onChildViewAdded(view, view2);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onChildViewRemoved(View view, View view2) {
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
                // Only removal notifies the layout before forwarding, and additions are forwarded
                // directly.
                coordinatorLayout.onChildViewsChanged(2);
                ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = coordinatorLayout.mOnHierarchyChangeListener;
                if (onHierarchyChangeListener != null) {
                    onHierarchyChangeListener.onChildViewRemoved(view, view2);
                    return;
                }
                return;
        }
    }
}
