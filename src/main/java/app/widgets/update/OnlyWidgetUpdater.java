/*
 * Refreshes the days-only or hours-only widget for the combined update, picked by the variant set
 * at construction. Unlike the full updater, it forwards the exact ids found by the runner to a
 * newly created widget object. It also passes the shared AppWidgetManager and the worker's
 * application context, with false as the last argument.
 */
package app.widgets.update;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.util.Log;

import com.cydezo.pogodnik.widgets.DaysOnlyWidget;
import com.cydezo.pogodnik.widgets.HoursOnlyWidget;
import com.cydezo.pogodnik.widgets.receivers.CombinedUpdateWorker;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class OnlyWidgetUpdater extends Lambda implements Function1 {
    // 0 updates DaysOnlyWidget, any other value HoursOnlyWidget.
    public final int variant;
    /**
     * Same manager the runner used to find the ids, so the lookup and the update go through one
     * instance.
     */
    public final AppWidgetManager appWidgetManager;
    public final CombinedUpdateWorker worker;

    public OnlyWidgetUpdater(CombinedUpdateWorker worker, AppWidgetManager appWidgetManager, int variant) {
        super(1);
        this.variant = variant;
        this.worker = worker;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0: {
                int[] ids = (int[]) value;
                Intrinsics.checkNotNullParameter(ids, "ids");
                // Logs how many instances this update covers, for example 3 when three days-only
                // widgets are placed.
                Log.d("CombinedUpdateWorker", "Updating DaysOnlyWidget (" + ids.length + " instances)");
                DaysOnlyWidget daysOnlyWidget = new DaysOnlyWidget();
                CombinedUpdateWorker combinedUpdateWorker = this.worker;
                Context applicationContext = combinedUpdateWorker.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                AppWidgetManager appWidgetManager = this.appWidgetManager;
                Intrinsics.checkNotNullExpressionValue(appWidgetManager, "$appWidgetManager");
                daysOnlyWidget.updateWidgets(applicationContext, appWidgetManager, ids, false);
                return Unit.INSTANCE;
            }
            // Any variant but 0 lands here; the runner passes 1.
            default: {
                int[] ids = (int[]) value;
                Intrinsics.checkNotNullParameter(ids, "ids");
                Log.d("CombinedUpdateWorker", "Updating HoursOnlyWidget (" + ids.length + " instances)");
                HoursOnlyWidget hoursOnlyWidget = new HoursOnlyWidget();
                CombinedUpdateWorker combinedUpdateWorker = this.worker;
                Context applicationContext = combinedUpdateWorker.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                AppWidgetManager appWidgetManager = this.appWidgetManager;
                Intrinsics.checkNotNullExpressionValue(appWidgetManager, "$appWidgetManager");
                hoursOnlyWidget.updateWidgets(applicationContext, appWidgetManager, ids, false);
                return Unit.INSTANCE;
            }
        }
    }
}
