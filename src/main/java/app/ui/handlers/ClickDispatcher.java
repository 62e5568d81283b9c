/*
 * Routes each click either to a static handler, which also receives the clicked view, or to a
 * direct action on the target. The target is held as a plain Object and cast inside each case, so
 * a wrong pairing of kind and target fails with a ClassCastException only when the view is
 * actually clicked.
 */
package app.ui.handlers;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.cydezo.pogodnik.AlertViewActivity;
import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.OnboardingActivity;
import com.cydezo.pogodnik.adapters.NotificationsSettingsAdapter;

import kotlin.jvm.functions.Function0;

import app.binding.NewsViewBinding;

/**
 * Click listener shared by many views. The kind value selects one of seven actions, and target
 * must be the type that branch casts to.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 6 select a case; any other value makes the click do nothing, since the switch
     * has no default.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                AlertViewActivity.onBackClick((AlertViewActivity) target, view);
                return;
            case 1:
                // Here the target is the dialog itself, not an activity.
                MainActivity.dismissDialogOnClick((androidx.appcompat.app.AlertDialog) target, view);
                return;
            case 2:
                MainActivity.invokeShareOnClick((Function0) target, view);
                return;
            case 3:
                {
                    NewsFragment fragment = (NewsFragment) target;
                    int state = NewsFragment.DEFAULT_NEWS_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Cases 3 and 4 act on the target directly instead of through a static
                    // handler, and they ignore the clicked view.
                    fragment.loadMore();
                    return;
                }
            case 4:
                {
                    NewsViewBinding binding = (NewsViewBinding) target;
                    int state = NewsViewFragment.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_with");
                    ((NestedScrollView) binding.nestedScrollView).scrollTo(0, 0);
                    return;
                }
            case 5:
                OnboardingActivity.onPreviousClick((OnboardingActivity) target, view);
                return;
            case 6:
                NotificationsSettingsAdapter.onItemClicked((NotificationsSettingsAdapter) target, view);
                return;
        }
    }
}
