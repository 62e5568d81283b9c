package app.widgets.update;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import androidx.work.impl.f0_2;

import com.cydezo.pogodnik.widgets.ClockWidget;
import com.cydezo.pogodnik.widgets.DaysOnlyWidget;
import com.cydezo.pogodnik.widgets.DaysWidget;
import com.cydezo.pogodnik.widgets.HoursOnlyWidget;
import com.cydezo.pogodnik.widgets.HoursWidget;
import com.cydezo.pogodnik.widgets.NowWidget;
import com.cydezo.pogodnik.widgets.receivers.CombinedUpdateWorker;
import com.google.android.gms.measurement.internal.g2_2;

import f5.e_2;

import java.util.Iterator;

import app.util.AppPrefs;
import app.weather.notification.WeatherFetcher;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import e5.a_2;

import z4.d_2;
import z4.j_2;
import z4.l_2;

import e4.b_2;

/**
 * Refreshes the weather notification, updates every placed widget and cancels the worker
 * when there are no widgets and notifications are not allowed.
 */
public final class CombinedUpdateRunner extends e_2 implements Function2 {
    public final CombinedUpdateWorker worker;

    public CombinedUpdateRunner(CombinedUpdateWorker combinedUpdateWorker, Continuation continuation) {
        super(2, continuation);
        this.worker = combinedUpdateWorker;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CombinedUpdateRunner(this.worker, continuation);
    }

    /**
     * Runs a fresh copy to completion; whatever invokeSuspend returns is dropped and unit is
     * returned.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((CombinedUpdateRunner) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(l_2.a);
        return l_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        g2_2.o(obj);
        Log.d("CombinedUpdateWorker", "Generating weather notification...");
        // Runs before the widget checks, so the notification is refreshed even on a run that
        // cancels the worker.
        new WeatherFetcher(this.worker.getApplicationContext()).fetchIfOnline();
        Log.d("CombinedUpdateWorker", "Weather notification updated");
        CombinedUpdateWorker combinedUpdateWorker = this.worker;
        // i is also the variant 1 for HoursOnlyWidget and HoursWidget below; changing its start
        // value changes those updaters.
        int i = 1;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(combinedUpdateWorker.getApplicationContext());
        CombinedUpdateWorker combinedUpdateWorker2 = this.worker;
        // Six class and updater pairs; each updater runs at most once per pass, in this order.
        d_2[] widgetConfigs = {new d_2(DaysOnlyWidget.class, new OnlyWidgetUpdater(combinedUpdateWorker2, appWidgetManager, 0)), new d_2(DaysWidget.class, new FullWidgetUpdater(combinedUpdateWorker2, 0)), new d_2(HoursOnlyWidget.class, new OnlyWidgetUpdater(combinedUpdateWorker2, appWidgetManager, i)), new d_2(HoursWidget.class, new FullWidgetUpdater(combinedUpdateWorker2, i)), new d_2(NowWidget.class, new FullWidgetUpdater(combinedUpdateWorker2, 2)), new d_2(ClockWidget.class, new FullWidgetUpdater(combinedUpdateWorker2, 3))};
        Iterator it = b_2.k(widgetConfigs).iterator();
        boolean z = false;
        while (it.hasNext()) {
            d_2 pair = (d_2) it.next();
            Class<?> cls = (Class) pair.m;
            Function1 function1 = (Function1) pair.n;
            CombinedUpdateWorker combinedUpdateWorker3 = this.worker;
            Context applicationContext = combinedUpdateWorker3.getApplicationContext();
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(applicationContext, cls));
            j_2.i(appWidgetIds);
            // True when no widget of this class is placed.
            if (!(!(appWidgetIds.length == 0))) {
                Log.d("CombinedUpdateWorker", "No widgets found for " + cls.getSimpleName());
            } else {
                Log.d("CombinedUpdateWorker", "Found " + appWidgetIds.length + " widgets for " + cls.getSimpleName());
                function1.invoke(appWidgetIds);
                // Set once any class has at least one placed widget.
                z = true;
            }
        }
        AppPrefs appPrefs = AppPrefs.instance;
        boolean isWeatherNotificationAllowed = AppPrefs.isWeatherNotificationAllowed();
        Log.d("CombinedUpdateWorker", "Has widgets: " + z + ", Notifications allowed: " + isWeatherNotificationAllowed);
        // Cancel only when both are false: no widgets and notifications off leaves i at 1.
        if (z || isWeatherNotificationAllowed) {
            i = 0;
        }
        if (i != 0) {
            Log.d("CombinedUpdateWorker", "No widgets and notifications are disabled. Cancelling worker.");
            f0_2.q(this.worker.getApplicationContext()).m("CombinedUpdateWorker");
        }
        return l_2.a;
    }
}
