/*
 * Handles scroll changes for one of two targets picked by id: id 0 passes a MainActivity to its
 * bottom check, any other id treats the target as a news view binding and toggles its up button.
 * The target's type must match the id, or the cast throws ClassCastException on the first scroll.
 */
package app.ui.handlers;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import app.binding.NewsViewBinding;
import com.cydezo.pogodnik.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int id;
    public final Object target;

    public ScrollListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        switch (this.id) {
            case 0:
                MainActivity.checkScrollBottom((MainActivity) this.target);
                return;
            default:
                NewsViewBinding newsViewBinding = (NewsViewBinding) this.target;
                int i = NewsViewFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(newsViewBinding, "$this_with");
                NestedScrollView nestedScrollView = (NestedScrollView) newsViewBinding.nestedScrollView;
                int scrollY = nestedScrollView.getScrollY();
                View childAt = nestedScrollView.getChildAt(0);
                // At the very top (scrollY 0) the up button is hidden; any other offset, e.g. 1
                // pixel, shows it.
                if (scrollY == 0) {
                    ((FrameLayout) newsViewBinding.buttonUp).setVisibility(View.GONE);
                    return;
                }
                if (childAt != null) {
                    childAt.getBottom();
                    int height = nestedScrollView.getHeight() + scrollY;
                }
                ((FrameLayout) newsViewBinding.buttonUp).setVisibility(View.VISIBLE);
                return;
        }
    }
}
