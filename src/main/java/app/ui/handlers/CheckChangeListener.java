package app.ui.handlers;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.cydezo.pogodnik.SettingsActivity;
import com.google.android.material.chip.Chip;

/**
 * Id 0 expects a SettingsActivity as target and any other id expects a Chip. A target of the wrong
 * type fails with ClassCastException on the first change. A Chip keeps its two listeners private
 * and calls them itself from its own listener, so nothing is forwarded for it here.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final KeyEvent.Callback target;

    public CheckChangeListener(KeyEvent.Callback callback, int id) {
        this.id = id;
        this.target = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.id) {
            case 0:
                SettingsActivity.onFullScreenChanged((SettingsActivity) this.target, compoundButton, isChecked);
                return;
            default:
                Chip chip = (Chip) this.target;
                return;
        }
    }
}
