package app.ui.handlers;

import android.widget.CompoundButton;

import com.cydezo.pogodnik.DayInfoActivity;

/**
 * Routes each DayInfoActivity toggle to its handler. Kinds 0–9 map to specific handlers, and any
 * other value goes to the feels-like handler.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final DayInfoActivity activity;

    public CheckedChangeDispatcher(DayInfoActivity dayInfoActivity, int kind) {
        this.kind = kind;
        this.activity = dayInfoActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        DayInfoActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                DayInfoActivity.onDewPointChecked(activity, compoundButton, z);
                return;
            case 1:
                DayInfoActivity.onUvIndexChecked(activity, compoundButton, z);
                return;
            case 2:
                DayInfoActivity.onHumidityChecked(activity, compoundButton, z);
                return;
            case 3:
                DayInfoActivity.onPressureChecked(activity, compoundButton, z);
                return;
            case 4:
                DayInfoActivity.onWindGustChecked(activity, compoundButton, z);
                return;
            case 5:
                DayInfoActivity.onWindSpeedChecked(activity, compoundButton, z);
                return;
            case 6:
                DayInfoActivity.onPrecipSizeChecked(activity, compoundButton, z);
                return;
            case 7:
                DayInfoActivity.onSnowChecked(activity, compoundButton, z);
                return;
            case 8:
                DayInfoActivity.onSnowPrecipChecked(activity, compoundButton, z);
                return;
            case 9:
                DayInfoActivity.onTempChecked(activity, compoundButton, z);
                return;
            default:
                DayInfoActivity.onFeelLikeChecked(activity, compoundButton, z);
                return;
        }
    }
}
