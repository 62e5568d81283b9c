/*
 * Runs one pass of the combined background update as a two-argument suspend function over the
 * worker it was built with. invoke makes a fresh copy through create and runs invokeSuspend. That
 * pass fetches weather first, then walks a fixed table that pairs each widget class with an
 * updater. An updater runs only for a class that has placed instances. The pass ends by cancelling
 * the unique work when it found no widgets and the notification preference is off.
 */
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
    /**
     * Supplies the application context used for the fetcher, the widget lookups and WorkManager,
     * and is handed to every updater in the table.
     */
    public final CombinedUpdateWorker worker;

    public CombinedUpdateRunner(CombinedUpdateWorker combinedUpdateWorker, Continuation continuation) {
        super(2, continuation);
        this.worker = combinedUpdateWorker;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CombinedUpdateRunner(this.worker, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ((CombinedUpdateRunner) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the resumed value carries a failure, so a failed resume never reaches the
        // fetch or the widget updates.
        ResultKt.throwOnFailure(result);
        Log.d("CombinedUpdateWorker", "Generating weather notification...");
        // The notification fetch runs before any widget check, so it happens even on a pass that
        // ends by cancelling the worker.
        new WeatherFetcher(this.worker.getApplicationContext()).fetchIfOnline();
        Log.d("CombinedUpdateWorker", "Weather notification updated");
        CombinedUpdateWorker combinedUpdateWorker = this.worker;
        // Stays 1, and the worker is cancelled, unless a widget is placed or the weather
        // notification is allowed.
        int cancelWork = 1;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(combinedUpdateWorker.getApplicationContext());
        CombinedUpdateWorker combinedUpdateWorker2 = this.worker;
        // The int picks the branch inside each updater: for OnlyWidgetUpdater 0 is DaysOnlyWidget
        // and 1 is HoursOnlyWidget; for FullWidgetUpdater 0 to 3 are DaysWidget, HoursWidget,
        // NowWidget and ClockWidget. Only the OnlyWidgetUpdater entries receive the manager.
        Pair[] widgetConfigs = {new Pair(DaysOnlyWidget.class, new OnlyWidgetUpdater(combinedUpdateWorker2, appWidgetManager, 0)), new Pair(DaysWidget.class, new FullWidgetUpdater(combinedUpdateWorker2, 0)), new Pair(HoursOnlyWidget.class, new OnlyWidgetUpdater(combinedUpdateWorker2, appWidgetManager, 1)), new Pair(HoursWidget.class, new FullWidgetUpdater(combinedUpdateWorker2, 1)), new Pair(NowWidget.class, new FullWidgetUpdater(combinedUpdateWorker2, 2)), new Pair(ClockWidget.class, new FullWidgetUpdater(combinedUpdateWorker2, 3))};
        Iterator it = ArraysKt.asList(widgetConfigs).iterator();
        boolean hasWidgets = false;
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            Class<?> widgetClass = (Class) pair.getFirst();
            Function1 updater = (Function1) pair.getSecond();
            CombinedUpdateWorker combinedUpdateWorker3 = this.worker;
            Context applicationContext = combinedUpdateWorker3.getApplicationContext();
            // Ids are looked up per class through a ComponentName built from the application
            // context; a class with no placed instance yields an empty array and is skipped below.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(applicationContext, widgetClass));
            Intrinsics.checkNotNull(appWidgetIds);
            if (appWidgetIds.length == 0) {
                Log.d("CombinedUpdateWorker", "No widgets found for " + widgetClass.getSimpleName());
            } else {
                Log.d("CombinedUpdateWorker", "Found " + appWidgetIds.length + " widgets for " + widgetClass.getSimpleName());
                // The updater receives the ids found here. For example, two DaysWidget instances
                // and nothing else call only the DaysWidget updater and set hasWidgets, so the
                // worker is kept even with notifications off.
                updater.invoke(appWidgetIds);
                hasWidgets = true;
            }
        }
        boolean isWeatherNotificationAllowed = Prefs.isWeatherNotificationAllowed();
        Log.d("CombinedUpdateWorker", "Has widgets: " + hasWidgets + ", Notifications allowed: " + isWeatherNotificationAllowed);
        // Cancel only when both are false: no widgets and notifications off leave cancelWork at 1.
        if (hasWidgets || isWeatherNotificationAllowed) {
            cancelWork = 0;
        }
        if (cancelWork != 0) {
            Log.d("CombinedUpdateWorker", "No widgets and notifications are disabled. Cancelling worker.");
            // Cancels by unique name, so only work enqueued under exactly this name stops; the
            // current pass still returns Unit normally.
            WorkManager.getInstance(this.worker.getApplicationContext()).cancelUniqueWork("CombinedUpdateWorker");
        }
        return Unit.INSTANCE;
    }
}
