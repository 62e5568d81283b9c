/*
 * Refreshes one of four full widget types for the combined update, chosen by the variant fixed at
 * construction. Whatever the variant, invoke requires a non-null id array but does not pass it on.
 * Each branch builds a fresh widget object and asks it to update with the worker's application
 * context and false, so the widget class itself decides which instances it refreshes.
 */
package app.widgets.update;

import android.content.Context;
import android.util.Log;

import com.cydezo.pogodnik.widgets.ClockWidget;
import com.cydezo.pogodnik.widgets.DaysWidget;
import com.cydezo.pogodnik.widgets.HoursWidget;
import com.cydezo.pogodnik.widgets.NowWidget;
import com.cydezo.pogodnik.widgets.receivers.CombinedUpdateWorker;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class FullWidgetUpdater extends Lambda implements Function1 {
    // 0: DaysWidget, 1: HoursWidget, 2: NowWidget, any other value: ClockWidget.
    public final int variant;
    /**
     * Supplies the application context that each branch hands to its widget.
     */
    public final CombinedUpdateWorker worker;

    public FullWidgetUpdater(CombinedUpdateWorker worker, int variant) {
        super(1);
        this.variant = variant;
        this.worker = worker;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0: {
                int[] ids = (int[]) value;
                Intrinsics.checkNotNullParameter(ids, "<anonymous parameter 0>");
                Log.d("CombinedUpdateWorker", "Updating DaysWidget");
                DaysWidget daysWidget = new DaysWidget();
                CombinedUpdateWorker combinedUpdateWorker = this.worker;
                Context applicationContext = combinedUpdateWorker.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // DaysWidget takes a third argument, given as null here, which the other three
                // branches do not have.
                daysWidget.updateWidgets(applicationContext, false, null);
                return Unit.INSTANCE;
            }
            case 1: {
                int[] ids = (int[]) value;
                Intrinsics.checkNotNullParameter(ids, "<anonymous parameter 0>");
                Log.d("CombinedUpdateWorker", "Updating HoursWidget");
                HoursWidget hoursWidget = new HoursWidget();
                CombinedUpdateWorker combinedUpdateWorker = this.worker;
                Context applicationContext = combinedUpdateWorker.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // HoursWidget is refreshed through updateAllWidgets rather than updateWidgets,
                // again with only the context and false.
                hoursWidget.updateAllWidgets(applicationContext, false);
                return Unit.INSTANCE;
            }
            case 2: {
                int[] ids = (int[]) value;
                Intrinsics.checkNotNullParameter(ids, "<anonymous parameter 0>");
                Log.d("CombinedUpdateWorker", "Updating NowWidget");
                NowWidget nowWidget = new NowWidget();
                CombinedUpdateWorker combinedUpdateWorker = this.worker;
                Context applicationContext = combinedUpdateWorker.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                nowWidget.updateWidgets(applicationContext, false);
                return Unit.INSTANCE;
            }
            // Any variant other than 0, 1 or 2 lands here; the runner passes 3.
            default: {
                int[] ids = (int[]) value;
                Intrinsics.checkNotNullParameter(ids, "<anonymous parameter 0>");
                Log.d("CombinedUpdateWorker", "Updating ClockWidget");
                ClockWidget clockWidget = new ClockWidget();
                CombinedUpdateWorker combinedUpdateWorker = this.worker;
                Context applicationContext = combinedUpdateWorker.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                clockWidget.updateWidgets(applicationContext, false);
                return Unit.INSTANCE;
            }
        }
    }
}
