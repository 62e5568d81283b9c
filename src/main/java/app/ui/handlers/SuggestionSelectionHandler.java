/*
 * Handles the choice of a location suggestion, acting as a two-argument Kotlin function that takes
 * the suggestion and its position. Type 0 works on NotificationsSettingsActivity: it stores the
 * place as the tomorrow-forecast location in Prefs and updates the summary line. Every other type
 * works on SearchActivity: it puts the place in the search box and acts on the activity's action
 * code. In both paths the suggestion list is hidden first. A null suggestion shows a no-internet
 * toast and stores nothing.
 */
package app.ui.handlers;

import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;


import com.cydezo.pogodnik.BaseActivity;
import com.cydezo.pogodnik.ForecastSlots;
import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.NotificationsSettingsActivity;
import com.cydezo.pogodnik.R;
import com.cydezo.pogodnik.SearchActivity;
import com.cydezo.pogodnik.api.data.Suggestion;

import app.binding.ActivitySearchBinding;
import app.binding.ActivityNotificationsSettingsBinding;
import app.util.Prefs;
import app.util.TimeFormatUtils;
import app.weather.notification.ForecastSlot;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Extends Lambda with arity 2, so Kotlin callers can pass it anywhere a (Suggestion, Int) callback
 * is expected.
 */
public final class SuggestionSelectionHandler extends Lambda implements Function2 {
    public final int type;
    public final BaseActivity activity;

    public SuggestionSelectionHandler(BaseActivity baseActivity, int type) {
        super(2);
        this.type = type;
        this.activity = baseActivity;
    }

    /**
     * Both branches do the same thing: unbox the position and call the typed overload, which does
     * its own split by type. Unit is returned because Function2 must return a value.
     */
    @Override
    public final Object invoke(Object suggestion, Object position) {
        Unit unit = Unit.INSTANCE;
        switch (this.type) {
            case 0:
                invoke((Suggestion) suggestion, ((Number) position).intValue());
                return unit;
            default:
                invoke((Suggestion) suggestion, ((Number) position).intValue());
                return unit;
        }
    }

    /**
     * The position is accepted but never read. Only the suggestion and the owning activity decide
     * what happens.
     */
    public final void invoke(Suggestion suggestion, int position) {
        String string;
        int type = this.type;
        BaseActivity baseActivity = this.activity;
        switch (type) {
            case 0:
                NotificationsSettingsActivity notificationsSettingsActivity = (NotificationsSettingsActivity) baseActivity;
                ActivityNotificationsSettingsBinding notificationsBinding = notificationsSettingsActivity.binding;
                // Every binding read is checked again. An unassigned binding throws instead of
                // failing later on a null view.
                if (notificationsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The list is hidden before the null check, so it closes even when the toast path
                // runs.
                notificationsBinding.historyList.setVisibility(View.GONE);
                if (suggestion != null) {
                    ActivityNotificationsSettingsBinding notificationsBinding2 = notificationsSettingsActivity.binding;
                    if (notificationsBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Passing false to setQuery fills the box without submitting it, so the query
                    // listener does not run a search.
                    notificationsBinding2.searchView.setQuery("📍 " + suggestion.getCity(), false);
                    ActivityNotificationsSettingsBinding notificationsBinding3 = notificationsSettingsActivity.binding;
                    if (notificationsBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Moving the cursor in the SearchView's inner text field to position 0 keeps
                    // the start of the city name in view.
                    EditText editText = (EditText) notificationsBinding3.searchView.findViewById(R.id.search_src_text);
                    editText.setSelection(0);
                    // These are the four values stored for the tomorrow location: city, region,
                    // center coordinates and country code.
                    Prefs.saveTomorrowLocation(suggestion.getCity());
                    Prefs.saveTomorrowRegion(suggestion.getRegion());
                    Prefs.saveTomorrowCoordinates(suggestion.getCenter());
                    String countryCode = suggestion.getCountryCode();
                    // A null country code throws here, after city, region and coordinates have
                    // already been saved.
                    Intrinsics.checkNotNull(countryCode);
                    Prefs.saveTomorrowCountryCode(countryCode);
                    // The chosen place is removed from the search history.
                    Prefs.removeHistoryLocation(suggestion);
                    ActivityNotificationsSettingsBinding notificationsBinding4 = notificationsSettingsActivity.binding;
                    if (notificationsBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    notificationsBinding4.searchView.clearFocus();
                    Prefs.resetFollowTomorrow();
                    ActivityNotificationsSettingsBinding notificationsBinding5 = notificationsSettingsActivity.binding;
                    if (notificationsBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView textView2 = notificationsBinding5.countText;
                    // The first forecast slot's time string is parsed as an int and subtracted
                    // from the current hour-minute int. For example, 1430 minus 900 gives 530.
                    int currentHourMinuteInt = TimeFormatUtils.currentHourMinuteInt() - Integer.parseInt(((ForecastSlot) ForecastSlots.getSlots().get(0)).time);
                    // A result of zero or more means the first slot's time has been reached today,
                    // so tomorrow's date is shown. A negative result shows today's date. Equal
                    // times count as tomorrow.
                    if (currentHourMinuteInt >= 0) {
                        string = suggestion.getCity() + " | " + notificationsSettingsActivity.getString(R.string.notification_time_template, TimeFormatUtils.formatTimeFromInt(Integer.parseInt(((ForecastSlot) ForecastSlots.getSlots().get(0)).time)), TimeFormatUtils.tomorrowDateText());
                    } else {
                        string = suggestion.getCity() + " | " + notificationsSettingsActivity.getString(R.string.notification_time_template, TimeFormatUtils.formatTimeFromInt(Integer.parseInt(((ForecastSlot) ForecastSlots.getSlots().get(0)).time)), TimeFormatUtils.currentDateText());
                    }
                    String text = string.toString();
                    textView2.setText(text);
                    return;
                }
                // Reached only when the suggestion is null.
                Toast.makeText(notificationsSettingsActivity, notificationsSettingsActivity.getString(R.string.no_internet_title), Toast.LENGTH_LONG).show();
                return;
            default:
                // Every type other than 0 casts the activity to SearchActivity, so passing another
                // activity throws ClassCastException.
                SearchActivity searchActivity = (SearchActivity) baseActivity;
                ActivitySearchBinding searchBinding = searchActivity.binding;
                if (searchBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                searchBinding.overlayList.setVisibility(View.GONE);
                if (suggestion != null) {
                    ActivitySearchBinding searchBinding2 = searchActivity.binding;
                    if (searchBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Same display steps as the notification branch: fill the box without
                    // submitting, move the cursor to the start, and clear focus.
                    searchBinding2.filterSearch.setQuery("📍 " + suggestion.getCity(), false);
                    ActivitySearchBinding searchBinding3 = searchActivity.binding;
                    if (searchBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    EditText editText3 = (EditText) searchBinding3.filterSearch.findViewById(R.id.search_src_text);
                    editText3.setSelection(0);
                    ActivitySearchBinding searchBinding4 = searchActivity.binding;
                    if (searchBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    searchBinding4.filterSearch.clearFocus();
                    // History removal happens before the action check, so it applies to every
                    // action code.
                    Prefs.removeHistoryLocation(suggestion);
                    // Action 1 saves the place as the last location and opens MainActivity with
                    // isInitial set to false.
                    if (searchActivity.action == 1) {
                        Prefs.saveLastLocation(suggestion);
                        Intent intent = new Intent(searchActivity, MainActivity.class);
                        intent.putExtra("isInitial", false);
                        searchActivity.startActivity(intent);
                        return;
                    }
                    // Action 5 removes the place from the saved "my locations" in Prefs. Action 4
                    // saves it as the main location. Any other code does nothing more after the
                    // history removal.
                    if (searchActivity.action == 5) {
                        Prefs.removeMyLocation(suggestion);
                        return;
                    } else {
                        if (searchActivity.action == 4) {
                            Prefs.saveMainLocation(suggestion);
                            return;
                        }
                        return;
                    }
                }
                // A null suggestion here only hides the overlay and shows the toast.
                Toast.makeText(searchActivity, searchActivity.getString(R.string.no_internet_title), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
