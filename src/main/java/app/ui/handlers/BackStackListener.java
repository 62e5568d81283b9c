package app.ui.handlers;

import androidx.fragment.app.FragmentManager;

import com.cydezo.pogodnik.MainActivity;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    /**
     * Only b forwards to the activity; a and c do nothing.
     */
    @Override
    public final void a() {
    }

    @Override
    public final void c() {
    }

    public BackStackListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void b() {
        MainActivity.onBackStackChanged(this.activity);
    }
}
