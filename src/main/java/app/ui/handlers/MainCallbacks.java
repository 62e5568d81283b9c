package app.ui.handlers;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydezo.pogodnik.MainActivity;

/**
 * One class serves both activity results and pull-to-refresh. The id matters only for results.
 */
public final class MainCallbacks implements ActivityResultCallback<Boolean>, SwipeRefreshLayout.OnRefreshListener {
    public final int id;
    public final MainActivity activity;

    public MainCallbacks(MainActivity mainActivity, int id) {
        this.id = id;
        this.activity = mainActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Boolean granted) {
        // The result must be a non-null Boolean. null fails on unboxing.
        boolean isGranted = granted.booleanValue();
        switch (this.id) {
            case 0:
                // Id 0 starts search; any other id handles the notification permission result.
                MainActivity.startSearchOnPermission(this.activity, isGranted);
                return;
            default:
                MainActivity.onNotificationPermissionResult(this.activity, isGranted);
                return;
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        MainActivity.refreshOnSwipe(this.activity);
    }
}
