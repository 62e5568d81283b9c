package weather.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.lifecycle.z_2;

import org.jetbrains.annotations.NotNull;

import app.util.AppPrefs;
import weather.WeatherDescriptions;
import z4.j_2;

public final class SettingsViewModel extends androidx.lifecycle.a_2 {
    public final z_2 fullScreen = new z_2();
    public final z_2 languageCode = new z_2();
    public final z_2 locale = new z_2();
    public final z_2 rainUnit = new z_2();
    public final z_2 speedUnit = new z_2();
    public final z_2 pressureUnit = new z_2();
    public final z_2 temperatureUnit = new z_2();
    public final z_2 themeMode = new z_2();

    public SettingsViewModel(@NotNull Application application) {
        super(application);
        j_2.l(application, "application");
        AppPrefs prefs = AppPrefs.instance;
        // 0 = light, 1 = dark, 2 = follow the system
        int i = 2;
        // The switch matches by hashCode and then equals. "System", a null value and any unknown
        // value all keep the default of 2.
        String appTheme = AppPrefs.getAppTheme();
        if (appTheme != null) {
            switch (appTheme.hashCode()) {
                case -1803461041:
                    appTheme.equals("System");
                    break;
                case 2122646:
                    if (appTheme.equals("Dark")) {
                        i = 1;
                        break;
                    }
                    break;
                case 73417974:
                    if (appTheme.equals("Light")) {
                        i = 0;
                        break;
                    }
                    break;
            }
        }
        themeMode.h(i);
        // When nothing is stored, the defaults are Celsius, Kilometers, Millibars and mm.
        String temperature = AppPrefs.getTemperatureUnit();
        if (temperature == null) {
            temperature = "Celsius";
        }
        this.temperatureUnit.h(temperature);
        String speed = AppPrefs.getSpeedUnit();
        if (speed == null) {
            speed = "Kilometers";
        }
        this.speedUnit.h(speed);
        String pressure = AppPrefs.getPressureUnit();
        if (pressure == null) {
            pressure = "Millibars";
        }
        this.pressureUnit.h(pressure);
        String rain = AppPrefs.getPrecipitationUnit();
        if (rain == null) {
            rain = "mm";
        }
        this.rainUnit.h(rain);
        // Full screen stays off unless it was stored as true.
        this.fullScreen.h(AppPrefs.getPrefs().getBoolean("full_screen", false));
        // locale receives the 24-hour-time flag.
        this.locale.h(AppPrefs.is24HourTime());
        // On API 23 and below, the stored language first goes through
        // WeatherDescriptions.toLegacyLanguage.
        this.languageCode.h(Build.VERSION.SDK_INT > 23 ? AppPrefs.getLanguage() : WeatherDescriptions.toLegacyLanguage(AppPrefs.getLanguage()));
    }

    public final void setSpeedUnit(String unit) {
        AppPrefs appPrefs = AppPrefs.instance;
        SharedPreferences.Editor editor = AppPrefs.getPrefs().edit();
        editor.putString("speed_unit", unit);
        // apply writes to disk in the background, while the in-memory preferences already hold the
        // new value. Observers are updated afterwards.
        editor.apply();
        this.speedUnit.h(unit);
    }
}
