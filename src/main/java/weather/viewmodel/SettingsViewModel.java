/*
 * Reads the saved app settings into LiveData once, at construction, with a default wherever a
 * preference is missing, so settings views can observe the current values. Only the speed unit has
 * a setter here: it writes the SharedPreferences key and then updates the LiveData.
 */
package weather.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

import app.util.Prefs;
import kotlin.jvm.internal.Intrinsics;
import weather.WeatherDescriptions;

public final class SettingsViewModel extends AndroidViewModel {
    public final MutableLiveData<Boolean> fullScreen = new MutableLiveData<>();
    public final MutableLiveData<String> languageCode = new MutableLiveData<>();
    public final MutableLiveData<Boolean> is24HourFormat = new MutableLiveData<>();
    public final MutableLiveData<String> rainUnit = new MutableLiveData<>();
    public final MutableLiveData<String> speedUnit = new MutableLiveData<>();
    public final MutableLiveData<String> pressureUnit = new MutableLiveData<>();
    public final MutableLiveData<String> temperatureUnit = new MutableLiveData<>();
    public final MutableLiveData<Integer> themeMode = new MutableLiveData<>();

    public SettingsViewModel(@NotNull Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // 0 = light, 1 = dark, 2 = follow the system
        int mode = 2;
        String appTheme = Prefs.getAppTheme();
        if (appTheme != null) {
            // Switches on the string's hashCode, and equals confirms the match. "Dark" gives 1 and
            // "Light" gives 0; "System", null and any other value keep the default 2.
            switch (appTheme.hashCode()) {
                case -1803461041:
                    appTheme.equals("System");
                    break;
                case 2122646:
                    if (appTheme.equals("Dark")) {
                        mode = 1;
                        break;
                    }
                    break;
                case 73417974:
                    if (appTheme.equals("Light")) {
                        mode = 0;
                        break;
                    }
                    break;
            }
        }
        themeMode.setValue(mode);
        // Each unit falls back to a default when its preference is null: Celsius, Kilometers,
        // Millibars and mm.
        String temperature = Prefs.getTemperatureUnit();
        if (temperature == null) {
            temperature = "Celsius";
        }
        this.temperatureUnit.setValue(temperature);
        String speed = Prefs.getSpeedUnit();
        if (speed == null) {
            speed = "Kilometers";
        }
        this.speedUnit.setValue(speed);
        String pressure = Prefs.getPressureUnit();
        if (pressure == null) {
            pressure = "Millibars";
        }
        this.pressureUnit.setValue(pressure);
        String rain = Prefs.getPrecipitationUnit();
        if (rain == null) {
            rain = "mm";
        }
        this.rainUnit.setValue(rain);
        // Full screen is read straight from the full_screen key, with false as the default.
        this.fullScreen.setValue(Prefs.getPrefs().getBoolean("full_screen", false));
        this.is24HourFormat.setValue(Prefs.is24HourTime());
        // Above API 23 the stored language code is used as is; on 23 and below it goes through
        // WeatherDescriptions.toLegacyLanguage first.
        this.languageCode.setValue(Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? Prefs.getLanguage() : WeatherDescriptions.toLegacyLanguage(Prefs.getLanguage()));
    }

    public final void setSpeedUnit(String unit) {
        SharedPreferences.Editor editor = Prefs.getPrefs().edit();
        editor.putString("speed_unit", unit);
        // apply writes the preference asynchronously, and the LiveData updates right after without
        // waiting for that write.
        editor.apply();
        this.speedUnit.setValue(unit);
    }
}
