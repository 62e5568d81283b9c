/*
 * Coroutine body that shows a list of alerts on MainActivity's main screen. With alerts it builds
 * an AlertPagerAdapter, shows the alerts layout, fills the pager and sets up one page dot per
 * alert. With none it hides the layout and gives the pager an empty adapter. When the activity's
 * isInitial flag is set, a non-empty list is also saved as JSON in preferences before it is
 * displayed.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.adapters.alerts.AlertPagerAdapter;

import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import app.util.Prefs;

public final class AlertsUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List alerts;
    public final MainActivity activity;

    public AlertsUpdateTask(List list, MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.alerts = list;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AlertsUpdateTask(this.alerts, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke builds a fresh copy through create, runs its body at once with Unit, and returns
        // Unit rather than the body's own result.
        AlertsUpdateTask task = (AlertsUpdateTask) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in is rethrown here, before any view or preference is touched.
        ResultKt.throwOnFailure(result);
        List alerts = this.alerts;
        boolean hasAlerts = !((Collection) alerts).isEmpty();
        MainActivity mainActivity = this.activity;
        if (hasAlerts) {
            // The list is serialized and stored under the saved alerts key only on the initial
            // screen; apply queues the write without blocking this call.
            if (mainActivity.isInitial) {
                Intrinsics.checkNotNullParameter(alerts, "alert");
                String savedAlerts = Prefs.json.toJson(alerts);
                SharedPreferences.Editor editor = Prefs.getPrefs().edit();
                editor.putString("meteoalarm_saved_alerts", savedAlerts);
                editor.apply();
            }
            mainActivity.alertsAdapter = new AlertPagerAdapter(alerts, mainActivity, mainActivity.isInitial);
            mainActivity.getBinding().alertsLayout.setVisibility(View.VISIBLE);
            ViewPager2 pager = mainActivity.getBinding().alertsPager;
            AlertPagerAdapter adapter = mainActivity.alertsAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("alertsAdapter");
                throw null;
            }
            pager.setAdapter(adapter);
            // One dot per alert, with the first lit to match page 0; for example three alerts give
            // three dots with dot 0 selected.
            mainActivity.setupDots(alerts.size());
            mainActivity.selectDot(0);
            // With a single alert there is nothing to page through, so the dots row is hidden.
            if (alerts.size() == 1) {
                mainActivity.getBinding().alertsDots.setVisibility(View.GONE);
            }
            ViewPager2 callbackPager = mainActivity.getBinding().alertsPager;
            // The dots follow the swipes.
            callbackPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    mainActivity.selectDot(position);
                }
            });
        } else {
            // An empty list hides the section and still swaps in an empty adapter, so the pager no
            // longer holds the previous alerts.
            mainActivity.getBinding().alertsLayout.setVisibility(View.GONE);
            mainActivity.getBinding().alertsPager.setAdapter(new AlertPagerAdapter(CollectionsKt.emptyList(), mainActivity, mainActivity.isInitial));
        }
        return Unit.INSTANCE;
    }
}
