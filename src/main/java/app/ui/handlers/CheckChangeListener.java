package app.ui.handlers;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.cydezo.pogodnik.SettingsActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

/**
 * Id 0 expects a SettingsActivity as target and any other id expects a Chip. A target of the wrong
 * type fails with ClassCastException on the first change.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final KeyEvent.Callback target;

    public CheckChangeListener(KeyEvent.Callback callback, int i) {
        this.id = i;
        this.target = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.id) {
            case 0:
                SettingsActivity.onFullScreenChanged((SettingsActivity) this.target, compoundButton, z);
                return;
            default:
                Chip chip = (Chip) this.target;
                // The chip's two stored listeners are called in this order, and each is skipped
                // when unset. Only the second receives the button and the new state.
                MaterialCheckable.OnCheckedChangeListener onCheckedChangeListener = chip.v;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.a();
                }
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener2 = chip.u;
                if (onCheckedChangeListener2 != null) {
                    onCheckedChangeListener2.onCheckedChanged(compoundButton, z);
                    return;
                }
                return;
        }
    }
}
