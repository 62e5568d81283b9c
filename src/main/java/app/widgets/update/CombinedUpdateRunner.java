package app.widgets.update;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import androidx.work.WorkManager;

import com.cydezo.pogodnik.widgets.ClockWidget;
import com.cydezo.pogodnik.widgets.DaysOnlyWidget;
import com.cydezo.pogodnik.widgets.DaysWidget;
import com.cydezo.pogodnik.widgets.HoursOnlyWidget;
import com.cydezo.pogodnik.widgets.HoursWidget;
import com.cydezo.pogodnik.widgets.NowWidget;
import com.cydezo.pogodnik.widgets.receivers.CombinedUpdateWorker;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import app.util.Prefs;
import app.weather.notification.WeatherFetcher;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;


/**
 * Refreshes the weather notification, updates every placed widget and cancels the worker
 * when there are no widgets and notifications are not allowed.
 */
public final class CombinedUpdateRunner extends SuspendLambda implements Function2<Object, Object, Object> {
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
        ((CombinedUpdateRunner) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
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
        Pair[] widgetConfigs = {new Pair(DaysOnlyWidget.class, new OnlyWidgetUpdater(combinedUpdateWorker2, appWidgetManager, 0)), new Pair(DaysWidget.class, new FullWidgetUpdater(combinedUpdateWorker2, 0)), new Pair(HoursOnlyWidget.class, new OnlyWidgetUpdater(combinedUpdateWorker2, appWidgetManager, i)), new Pair(HoursWidget.class, new FullWidgetUpdater(combinedUpdateWorker2, i)), new Pair(NowWidget.class, new FullWidgetUpdater(combinedUpdateWorker2, 2)), new Pair(ClockWidget.class, new FullWidgetUpdater(combinedUpdateWorker2, 3))};
        Iterator it = ArraysKt.asList(widgetConfigs).iterator();
        boolean z = false;
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            Class<?> cls = (Class) pair.getFirst();
            Function1 function1 = (Function1) pair.getSecond();
            CombinedUpdateWorker combinedUpdateWorker3 = this.worker;
            Context applicationContext = combinedUpdateWorker3.getApplicationContext();
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(applicationContext, cls));
            Intrinsics.checkNotNull(appWidgetIds);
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
        Prefs appPrefs = Prefs.INSTANCE;
        boolean isWeatherNotificationAllowed = Prefs.isWeatherNotificationAllowed();
        Log.d("CombinedUpdateWorker", "Has widgets: " + z + ", Notifications allowed: " + isWeatherNotificationAllowed);
        // Cancel only when both are false: no widgets and notifications off leaves i at 1.
        if (z || isWeatherNotificationAllowed) {
            i = 0;
        }
        if (i != 0) {
            Log.d("CombinedUpdateWorker", "No widgets and notifications are disabled. Cancelling worker.");
            WorkManager.getInstance(this.worker.getApplicationContext()).cancelUniqueWork("CombinedUpdateWorker");
        }
        return Unit.INSTANCE;
    }
}
