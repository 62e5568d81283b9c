package app.ui.handlers;

import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.api.timezone.TimeCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the local time text in the main screen's time field and clears the field on failure.
 */
public final class MainTimeCallback implements TimeCallback {
    public final MainActivity activity;

    public MainTimeCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onSuccess(String time) {
        // A null message throws before the view is touched.
        Intrinsics.checkNotNullParameter(time, "time");
        this.activity.getBinding().timeText.setText(time);
    }

    @Override
    public final void onFailure() {
        this.activity.getBinding().timeText.setText("");
    }
}
