/*
 * Decides whether the parent may take touches from this view: with two or more pointers it forbids
 * interception, and on ACTION_DOWN (0) or ACTION_UP (1) it allows it again. It returns false in
 * every branch, so the view itself still handles each event.
 */
package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/** Keeps the parent from intercepting multi-touch gestures and releases it again on down or up. */
public final class ParentTouchInterceptor implements View.OnTouchListener {
    public ParentTouchInterceptor() {
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ViewParent parent;
        int i = NewsViewFragment.DEFAULT_INDEX;
        if (motionEvent.getPointerCount() > 1) {
            ViewParent viewParent = view.getParent();
            if (viewParent == null) {
                return false;
            }
            viewParent.requestDisallowInterceptTouchEvent(true);
            return false;
        } else if ((motionEvent.getAction() != 1 && motionEvent.getAction() != 0) || (parent = view.getParent()) == null) {
            return false;
        } else {
            parent.requestDisallowInterceptTouchEvent(false);
            return false;
        }
    }
}
