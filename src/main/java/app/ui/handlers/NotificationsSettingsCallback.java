/*
 * One-argument callback for the notifications settings screen with two roles chosen by kind. Kind
 * 0 receives a suggestion list and builds a SuggestAdapter over it, wired to the history list,
 * count text, search view, two header actions and two frame layouts, then shows the list only when
 * it has entries. Kind 1 receives a selected time as a string, stores it on the activity and
 * writes a header with the location and the date that time next falls on. Any other kind shows a
 * search error toast. Each binding read throws the uninitialized property error if the activity's
 * binding is not yet set.
 */
package app.ui.handlers;

import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.NotificationsSettingsActivity;
import com.cydezo.pogodnik.adapters.SuggestAdapter;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.binding.ActivityNotificationsSettingsBinding;
import app.util.Prefs;
import app.util.TimeFormatUtils;

public final class NotificationsSettingsCallback extends Lambda implements Function1 {
    /**
     * 0 handles a suggestion list, 1 handles a chosen notification time, and other values only
     * produce the error toast.
     */
    public final int kind;
    public final NotificationsSettingsActivity activity;

    public NotificationsSettingsCallback(NotificationsSettingsActivity notificationsSettingsActivity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = notificationsSettingsActivity;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                {
                    List list = (List) value;
                    // A null list fails here with a NullPointerException before any view is
                    // touched.
                    Intrinsics.checkNotNull(list);
                    NotificationsSettingsActivity activity = this.activity;
                    ActivityNotificationsSettingsBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RecyclerView suggestionsList = binding.historyList;
                    ActivityNotificationsSettingsBinding binding1 = activity.binding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView countText = binding1.countText;
                    ActivityNotificationsSettingsBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    SearchView searchView = binding2.searchView;
                    NotificationsSettingsActivity owner = this.activity;
                    // Header action kind 0 cancels the running search and kind 1 rebuilds the
                    // header; the adapter is given both.
                    NotificationsHeaderAction cancelSearch = new NotificationsHeaderAction(owner, 0);
                    NotificationsHeaderAction refreshHeader = new NotificationsHeaderAction(owner, 1);
                    ActivityNotificationsSettingsBinding binding3 = owner.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    FrameLayout main = binding3.frameEnd;
                    Intrinsics.checkNotNullExpressionValue(main, "main");
                    ActivityNotificationsSettingsBinding binding4 = activity.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    FrameLayout historyLL = binding4.frameTop;
                    Intrinsics.checkNotNullExpressionValue(historyLL, "historyLL");
                    // The new adapter replaces any earlier one on the activity before it is
                    // attached to the history list below.
                    activity.suggestAdapter = new SuggestAdapter(list, 3, suggestionsList, countText, searchView, owner,
                            cancelSearch, refreshHeader, main, historyLL);
                    ActivityNotificationsSettingsBinding binding5 = activity.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    SuggestAdapter adapter = activity.suggestAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("suggestAdapter");
                        throw null;
                    }
                    binding5.historyList.setAdapter(adapter);
                    ActivityNotificationsSettingsBinding binding6 = activity.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE, so an empty list hides the history
                    // list while its adapter stays attached.
                    int visibility = !((Collection) list).isEmpty() ? 0 : 8;
                    binding6.historyList.setVisibility(visibility);
                    return unit;
                }
            case 1:
                // The value is cast to String before the kind is checked again, so a non-string
                // value throws a ClassCastException even on the toast path.
                invoke((String) value);
                return unit;
            default:
                invoke((String) value);
                return unit;
        }
    }

    /**
     * Handles the string-valued kinds: kind 1 parses the time and updates the header, and any
     * other kind, including 0 when this is called directly, shows the search error toast.
     */
    public final void invoke(String selectedHour) {
        int kind = this.kind;
        NotificationsSettingsActivity activity = this.activity;
        switch (kind) {
            case 1:
                {
                    Intrinsics.checkNotNullParameter(selectedHour, "selectedHour");
                    // selectedHour must be a decimal integer string, or parseInt throws a
                    // NumberFormatException; it is parsed again below for the comparison and for
                    // formatting.
                    activity.newTime = Integer.parseInt(selectedHour);
                    String location;
                    // When the follow setting is on, the location is empty, so the header starts
                    // with just " | " before the time text.
                    if (Prefs.getPrefs().getBoolean("follow_ma_weather_tomorrow", false)) {
                        location = "";
                    } else {
                        location = Prefs.getTomorrowLocation();
                    }
                    ActivityNotificationsSettingsBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    StringBuilder sb;
                    String timeText;
                    // A time already passed today is shown with tomorrow's date
                    if (TimeFormatUtils.currentHourMinuteInt() - Integer.parseInt(selectedHour) >= 0) {
                        // The difference counts as passed even at zero; for example a current
                        // value of 15 and a selected value of 15 give 0, so tomorrow's date is
                        // used.
                        sb = new StringBuilder();
                        sb.append(location);
                        sb.append(" | ");
                        timeText = activity.getString(com.cydezo.pogodnik.R.string.notification_time_template,
                                TimeFormatUtils.formatTimeFromInt(Integer.parseInt(selectedHour)), TimeFormatUtils.tomorrowDateText());
                    } else {
                        // Only a selected value greater than the current one keeps today's date.
                        sb = new StringBuilder();
                        sb.append(location);
                        sb.append(" | ");
                        timeText = activity.getString(com.cydezo.pogodnik.R.string.notification_time_template,
                                TimeFormatUtils.formatTimeFromInt(Integer.parseInt(selectedHour)), TimeFormatUtils.currentDateText());
                    }
                    // Both branches build the same location and " | " prefix; only the date
                    // argument given to the template differs.
                    String headerText = sb.append(timeText).toString().toString();
                    binding.countText.setText(headerText);
                    return;
                }
            default:
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, activity.getText(com.cydezo.pogodnik.R.string.search_error), 0).show();
                return;
        }
    }
}
