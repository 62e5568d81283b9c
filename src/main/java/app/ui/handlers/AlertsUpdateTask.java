package app.ui.handlers;

import android.content.SharedPreferences;

import androidx.viewpager2.widget.ViewPager2;

import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.adapters.alerts.AlertPagerAdapter;
import com.google.android.gms.measurement.internal.g2_2;

import java.util.Collection;
import java.util.List;

import kotlin.collections.o_2;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.util.AppPrefs;

/**
 * Coroutine body that shows the given alerts on the main screen, or hides the alerts area when the
 * list is empty. It never suspends, so one invokeSuspend call finishes the work.
 */
public final class AlertsUpdateTask extends f5.e_2 implements Function2 {
    public final List alerts;
    public final MainActivity activity;

    public AlertsUpdateTask(List list, MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.alerts = list;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AlertsUpdateTask(this.alerts, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance is built for each call, so the captured alerts and activity are reused
        // while the continuation is new.
        AlertsUpdateTask task = (AlertsUpdateTask) create((CoroutineScope) obj, (Continuation) obj2);
        z4.l_2 unit = z4.l_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e5.a_2 suspended = e5.a_2.COROUTINE_SUSPENDED;
        g2_2.o(obj);
        List alerts = this.alerts;
        boolean hasAlerts = !((Collection) alerts).isEmpty();
        MainActivity mainActivity = this.activity;
        if (hasAlerts) {
            // Alerts are written to preferences only when the activity is in its initial state.
            // Each write replaces the whole stored value under this key.
            if (mainActivity.isInitial) {
                AppPrefs appPrefs = AppPrefs.INSTANCE;
                z4.j_2.l(alerts, "alert");
                String savedAlerts = AppPrefs.json.g(alerts);
                SharedPreferences.Editor editor = AppPrefs.prefs().edit();
                editor.putString("meteoalarm_saved_alerts", savedAlerts);
                editor.apply();
            }
            // A new adapter replaces any earlier one on every run.
            mainActivity.alertsAdapter = new AlertPagerAdapter(alerts, mainActivity, mainActivity.isInitial);
            mainActivity.getBinding().alertsLayout.setVisibility(0);
            ViewPager2 pager = mainActivity.getBinding().alertsPager;
            AlertPagerAdapter adapter = mainActivity.alertsAdapter;
            if (adapter == null) {
                z4.j_2.T("alertsAdapter");
                throw null;
            }
            pager.setAdapter(adapter);
            // Dots are created for every alert and the first one is selected before the
            // single-alert check, so the dot count always matches the page count.
            mainActivity.setupDots(alerts.size());
            mainActivity.selectDot(0);
            // With exactly one alert the indicator is hidden, since there is nothing to page
            // through.
            if (alerts.size() == 1) {
                mainActivity.getBinding().alertsDots.setVisibility(8);
            }
            ViewPager2 callbackPager = mainActivity.getBinding().alertsPager;
            // Registers a page-change callback with mode 3 directly on the pager's callback list.
            androidx.viewpager2.adapter.d_2 pageCallback = new androidx.viewpager2.adapter.d_2(mainActivity, 3);
            ((List) callbackPager.o.b).add(pageCallback);
        } else {
            mainActivity.getBinding().alertsLayout.setVisibility(8);
            // The pager still gets a new adapter while the layout is hidden, so nothing from an
            // earlier list stays attached.
            mainActivity.getBinding().alertsPager.setAdapter(new AlertPagerAdapter(o_2.m, mainActivity, mainActivity.isInitial));
        }
        return z4.l_2.a;
    }
}
