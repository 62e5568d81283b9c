package app.ui.handlers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.pogodnik.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Handler for a tapped news title (article or list fragment). Both kinds behave the same and open
 * the news screen in the host MainActivity.
 */
public final class NewsClickHandler extends Lambda implements Function1 {
    // Selects which news callback this instance runs.
    public final int kind;
    public final Fragment fragment;

    public NewsClickHandler(Fragment newsViewFragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = newsViewFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                invoke((String) value);
                return Unit.INSTANCE;
            default:
                invoke((String) value);
                return Unit.INSTANCE;
        }
    }

    public final void invoke(String clickedTitle) {
        switch (this.kind) {
            case 0:
                // A null title throws before anything else runs.
                Intrinsics.checkNotNullParameter(clickedTitle, "clickedTitle");
                Fragment newsViewFragment = this.fragment;
                // When getActivity() yields null or something other than a MainActivity, the click does
                // nothing.
                FragmentActivity fragmentActivity = newsViewFragment.getActivity();
                MainActivity mainActivity = fragmentActivity instanceof MainActivity ? (MainActivity) fragmentActivity : null;
                if (mainActivity != null) {
                    mainActivity.showNewsFragment(clickedTitle);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(clickedTitle, "clickedTitle");
                Fragment newsViewFragment2 = this.fragment;
                FragmentActivity fragmentActivity2 = newsViewFragment2.getActivity();
                MainActivity mainActivity2 = fragmentActivity2 instanceof MainActivity ? (MainActivity) fragmentActivity2 : null;
                if (mainActivity2 != null) {
                    mainActivity2.showNewsFragment(clickedTitle);
                }
                return;
        }
    }
}
