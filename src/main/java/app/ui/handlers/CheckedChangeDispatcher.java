/*
 * Checked-change listener for the day detail screen's toggles. The kind fixed at construction
 * picks which DayInfoActivity handler receives the new checked state, with the activity and the
 * button passed along. One class serves eleven toggles, so the number used where a listener is
 * created must match the case wanted here.
 */
package app.ui.handlers;

import android.widget.CompoundButton;

import com.cydezo.pogodnik.DayInfoActivity;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    /**
     * Values 0 to 9 each select one handler; any other value falls through to the feels-like
     * handler.
     */
    public final int kind;
    public final DayInfoActivity activity;

    public CheckedChangeDispatcher(DayInfoActivity dayInfoActivity, int kind) {
        this.kind = kind;
        this.activity = dayInfoActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DayInfoActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                DayInfoActivity.onDewPointChecked(activity, compoundButton, isChecked);
                return;
            case 1:
                DayInfoActivity.onUvIndexChecked(activity, compoundButton, isChecked);
                return;
            case 2:
                DayInfoActivity.onHumidityChecked(activity, compoundButton, isChecked);
                return;
            case 3:
                DayInfoActivity.onPressureChecked(activity, compoundButton, isChecked);
                return;
            case 4:
                DayInfoActivity.onWindGustChecked(activity, compoundButton, isChecked);
                return;
            case 5:
                DayInfoActivity.onWindSpeedChecked(activity, compoundButton, isChecked);
                return;
            case 6:
                DayInfoActivity.onPrecipSizeChecked(activity, compoundButton, isChecked);
                return;
            case 7:
                DayInfoActivity.onSnowChecked(activity, compoundButton, isChecked);
                return;
            case 8:
                DayInfoActivity.onSnowPrecipChecked(activity, compoundButton, isChecked);
                return;
            case 9:
                DayInfoActivity.onTempChecked(activity, compoundButton, isChecked);
                return;
            // Any kind outside 0 to 9 ends here, negative values included; for example kind 10 or
            // -1 both call onFeelLikeChecked.
            default:
                DayInfoActivity.onFeelLikeChecked(activity, compoundButton, isChecked);
                return;
        }
    }
}
