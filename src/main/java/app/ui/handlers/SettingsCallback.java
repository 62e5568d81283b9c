/*
 * Observer callbacks for the settings screen; each instance is fixed to one kind, which decides
 * the value type it expects and the part of SettingsActivity it refreshes. Kind 0 rebuilds the
 * theme selection, and kinds 1 to 5 pass a unit or language string to the matching update method.
 * Kind 6 syncs the full-screen switch with a Boolean, and any other kind applies an Integer theme.
 * String kinds go through the typed invoke overload, the rest are handled inline, and every path
 * returns Unit.
 */
package app.ui.handlers;

import androidx.appcompat.widget.SwitchCompat;

import app.binding.ActivitySettingsBinding;
import com.cydezo.pogodnik.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsCallback extends Lambda implements Function1 {
    // Selects which settings callback this instance runs.
    public final int kind;
    public final SettingsActivity activity;

    public SettingsCallback(SettingsActivity settingsActivity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        ActivitySettingsBinding settingsBinding;
        ActivitySettingsBinding settingsBinding2;
        Unit unit = Unit.INSTANCE;
        SettingsActivity settingsActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Kind 0 rebuilds the selection without using the number, but the cast still
                // rejects a non-Integer value with ClassCastException before setupThemeSelection
                // runs.
                Integer num = (Integer) value;
                settingsActivity.setupThemeSelection();
                return unit;
            case 1:
                invoke((String) value);
                return unit;
            case 2:
                invoke((String) value);
                return unit;
            case 3:
                invoke((String) value);
                return unit;
            case 4:
                invoke((String) value);
                return unit;
            case 5:
                invoke((String) value);
                return unit;
            case 6:
                Boolean fullScreen = (Boolean) value;
                // binding is late-initialised; each of the two reads throws if it was never
                // assigned.
                settingsBinding = settingsActivity.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A null Boolean throws here, before the switch is touched, so the checked state
                // and the style change together or not at all.
                Intrinsics.checkNotNull(fullScreen);
                settingsBinding.fullSwitch.setChecked(fullScreen.booleanValue());
                settingsBinding2 = settingsActivity.binding;
                if (settingsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                SwitchCompat switchCompat = settingsBinding2.fullSwitch;
                Intrinsics.checkNotNullExpressionValue(switchCompat, "fullSwitch");
                // The style is applied after setChecked, using the same value, so the switch's
                // look matches its new checked state.
                settingsActivity.updateSwitchStyle(switchCompat, fullScreen);
                return unit;
            default:
                Integer theme = (Integer) value;
                // A null theme throws before updateThemeUI is called.
                Intrinsics.checkNotNull(theme);
                settingsActivity.updateThemeUI(theme);
                return unit;
        }
    }

    public final void invoke(String value) {
        switch (this.kind) {
            case 1:
                // Each string kind rejects null before updating its part of the UI.
                Intrinsics.checkNotNull(value);
                this.activity.updateTemperatureUnitUI(value);
                return;
            case 2:
                Intrinsics.checkNotNull(value);
                this.activity.updateSpeedUnitUI(value);
                return;
            case 3:
                Intrinsics.checkNotNull(value);
                this.activity.updatePrecipitationUnitUI(value);
                return;
            case 4:
                Intrinsics.checkNotNull(value);
                this.activity.updatePressureUnitUI(value);
                return;
            // Kind 5, and any other kind that reaches this overload, updates the selected
            // language.
            default:
                Intrinsics.checkNotNull(value);
                this.activity.updateSelectedLanguageUI(value);
                return;
        }
    }
}
