/*
 * Callbacks for the main screen, each instance fixed to one kind at construction. Kind 0 takes a
 * WeatherResponse and refreshes the current weather views; when notifications are allowed and the
 * device is online, it also fetches weather and schedules notifications. Kind 1 refreshes the
 * daily views, or logs a null response. Kind 2 receives an error message, and any other kind
 * receives a news title to open. The generic invoke casts its argument according to the kind and
 * routes it to the matching typed overload.
 */
package app.ui.handlers;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.api.data.WeatherResponse;

import app.notifications.NotificationScheduler;
import app.util.Prefs;
import app.util.ErrorLogger;
import app.weather.notification.WeatherFetcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import weather.viewmodel.WeatherViewModel;

public final class MainWeatherCallback extends Lambda implements Function1 {
    // Selects which main-screen callback this instance runs.
    public final int kind;
    public final MainActivity activity;

    public MainWeatherCallback(MainActivity mainActivity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                onWeatherResponse((WeatherResponse) value);
                return Unit.INSTANCE;
            case 1:
                onWeatherResponse((WeatherResponse) value);
                return Unit.INSTANCE;
            case 2:
                invoke((String) value);
                return Unit.INSTANCE;
            default:
                invoke((String) value);
                return Unit.INSTANCE;
        }
    }

    public final void onWeatherResponse(WeatherResponse weatherResponse) {
        switch (this.kind) {
            case 0:
                // In kind 0 a null response is ignored silently, unlike kind 1, which logs it.
                if (weatherResponse != null) {
                    MainActivity mainActivity = this.activity;
                    mainActivity.updateUIWithWeatherData(weatherResponse);
                    mainActivity.setupCurrentHeader();
                    // Notification work is skipped unless the preference allows it and the
                    // activity's isInternetAvailable flag is set when the response arrives.
                    if (Prefs.isWeatherNotificationAllowed() && mainActivity.isInternetAvailable) {
                        new WeatherFetcher(mainActivity).fetchIfOnline();
                        NotificationScheduler.schedule(mainActivity);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (weatherResponse != null) {
                    this.activity.updateDailyUIWithWeatherData(weatherResponse);
                    return;
                }
                ErrorLogger.log(this.activity, "in MainActivity: weatherResponse is null");
                Log.e("WeatherApp", "weatherResponse is null");
                return;
        }
    }

    public final void invoke(String text) {
        switch (this.kind) {
            case 2:
                // Kind 2 handles a message only while isErrorActivityOpened is false. It sets the
                // flag to true and this code never resets it, so later messages are dropped until
                // something else clears it.
                if (text != null) {
                    MainActivity mainActivity = this.activity;
                    if (!mainActivity.isErrorActivityOpened) {
                        mainActivity.isErrorActivityOpened = true;
                        Log.d("MAIN_ACTIVITY", text);
                        // While offline, a weather fetch starts only if the view model's loading
                        // state currently holds null. Once a loading state has a value, a repeated
                        // error does not start another fetch.
                        if (!mainActivity.isInternetAvailable) {
                            WeatherViewModel weatherViewModel = mainActivity.mainViewModel;
                            if (weatherViewModel == null) {
                                // mainViewModel is late-initialised; reading it before it is
                                // assigned throws here.
                                Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                                throw null;
                            }
                            // Current value of the live data, null while it has not been set.
                            Object loadingState = weatherViewModel.getLoadingState().getValue();
                            if (loadingState == null) {
                                WeatherViewModel weatherViewModel2 = mainActivity.mainViewModel;
                                if (weatherViewModel2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                                    throw null;
                                }
                                weatherViewModel2.launchWeatherFetch();
                            }
                        }
                        // The message appears as a short toast, posted to the main looper 1000 ms
                        // later, whichever thread this callback runs on.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> Toast.makeText(mainActivity, text, Toast.LENGTH_SHORT).show(), 1000L);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Default kind: a null title throws before the news screen is opened.
                Intrinsics.checkNotNullParameter(text, "title");
                this.activity.showNewsFragment(text);
                return;
        }
    }
}
