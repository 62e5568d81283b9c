/*
 * Routes clicks on the settings screen to static SettingsActivity handlers by a fixed id. Ids 0 to
 * 8 call the unit handlers for precipitation, distance, speed, temperature and pressure, and ids 9
 * to 14 call those for the header back button, onboarding, time, language, notifications and app
 * settings. Each handler receives the activity and the clicked view.
 */
package app.ui.handlers;

import android.view.View;

import com.cydezo.pogodnik.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int id;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int id) {
        this.id = id;
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The id passed to the constructor must match the case for the intended handler; nothing
        // here checks that the clicked view belongs to that setting.
        switch (this.id) {
            case 0:
                SettingsActivity.selectInchPrecipitation(this.activity, view);
                return;
            case 1:
                SettingsActivity.selectMmPrecipitation(this.activity, view);
                return;
            case 2:
                SettingsActivity.selectMiles(this.activity, view);
                return;
            case 3:
                SettingsActivity.selectKmH(this.activity, view);
                return;
            case 4:
                SettingsActivity.selectKilometers(this.activity, view);
                return;
            case 5:
                SettingsActivity.selectFahrenheit(this.activity, view);
                return;
            case 6:
                SettingsActivity.selectCelsius(this.activity, view);
                return;
            case 7:
                SettingsActivity.selectInchesOfMercury(this.activity, view);
                return;
            case 8:
                SettingsActivity.selectMillibars(this.activity, view);
                return;
            case 9:
                SettingsActivity.onHeaderBackClicked(this.activity, view);
                return;
            case 10:
                SettingsActivity.openOnboarding(this.activity, view);
                return;
            case 11:
                SettingsActivity.openTimeSettings(this.activity, view);
                return;
            case 12:
                SettingsActivity.showLanguageDialog(this.activity, view);
                return;
            case 13:
                SettingsActivity.openNotifications(this.activity, view);
                return;
            case 14:
                SettingsActivity.openAppSettingsClick(this.activity, view);
                return;
            // Id 15 and any other id outside 0 to 14 cycle the theme.
            default:
                SettingsActivity.cycleTheme(this.activity, view);
                return;
        }
    }
}
