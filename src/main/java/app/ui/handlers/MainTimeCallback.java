package app.ui.handlers;

import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.api.timezone.TimeCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows an error string in the main screen's time field and clears the field on success.
 */
public final class MainTimeCallback implements TimeCallback {
    public final MainActivity activity;

    public MainTimeCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onError(String str) {
        // A null message throws before the view is touched.
        Intrinsics.checkNotNullParameter(str, "time");
        this.activity.getBinding().timeText.setText(str);
    }

    @Override
    public final void onSuccess() {
        this.activity.getBinding().timeText.setText("");
    }
}
