/*
 * Forwards each back stack change of a FragmentManager to the static
 * MainActivity.onBackStackChanged, passing the activity given at construction.
 */
package app.ui.handlers;

import androidx.fragment.app.FragmentManager;

import com.cydezo.pogodnik.MainActivity;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    public BackStackListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onBackStackChanged() {
        MainActivity.onBackStackChanged(this.activity);
    }
}
