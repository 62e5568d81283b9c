package app.widgets.update;

import android.content.Context;
import android.util.Log;

import com.cydezo.pogodnik.widgets.ClockWidget;
import com.cydezo.pogodnik.widgets.DaysWidget;
import com.cydezo.pogodnik.widgets.HoursWidget;
import com.cydezo.pogodnik.widgets.NowWidget;
import com.cydezo.pogodnik.widgets.receivers.CombinedUpdateWorker;

import k5.g_2;

import kotlin.jvm.functions.Function1;

import z4.j_2;
import z4.l_2;

/**
 * Unlike OnlyWidgetUpdater, ignores the ids it receives; each widget class is asked to update its
 * instances itself.
 */
public final class FullWidgetUpdater extends g_2 implements Function1 {
    // 0: DaysWidget, 1: HoursWidget, 2: NowWidget, any other value: ClockWidget.
    public final int variant;
    public final CombinedUpdateWorker worker;

    public FullWidgetUpdater(CombinedUpdateWorker combinedUpdateWorker, int i) {
        super(1);
        this.variant = i;
        this.worker = combinedUpdateWorker;
    }

    @Override
    public final Object invoke(Object obj) {
        // CombinedUpdateRunner passes 0 to 3; a negative value or one above 3 also ends up as
        // ClockWidget.
        switch (this.variant) {
            case 0:
                // The ids are checked but never read; the widget finds its own instances.
                int[] it = (int[]) obj;
                j_2.l(it, "<anonymous parameter 0>");
                Log.d("CombinedUpdateWorker", "Updating DaysWidget");
                DaysWidget daysWidget = new DaysWidget();
                CombinedUpdateWorker combinedUpdateWorker = this.worker;
                Context applicationContext = combinedUpdateWorker.getApplicationContext();
                j_2.k(applicationContext, "getApplicationContext(...)");
                // Only DaysWidget takes a third argument, passed as null; every branch passes
                // false.
                daysWidget.updateWidgets(applicationContext, false, null);
                return l_2.a;
            case 1:
                int[] it2 = (int[]) obj;
                j_2.l(it2, "<anonymous parameter 0>");
                Log.d("CombinedUpdateWorker", "Updating HoursWidget");
                HoursWidget hoursWidget = new HoursWidget();
                CombinedUpdateWorker combinedUpdateWorker2 = this.worker;
                Context applicationContext2 = combinedUpdateWorker2.getApplicationContext();
                j_2.k(applicationContext2, "getApplicationContext(...)");
                // HoursWidget is updated through updateAllWidgets, not updateWidgets as the other
                // kinds are.
                hoursWidget.updateAllWidgets(applicationContext2, false);
                return l_2.a;
            case 2:
                int[] it3 = (int[]) obj;
                j_2.l(it3, "<anonymous parameter 0>");
                Log.d("CombinedUpdateWorker", "Updating NowWidget");
                NowWidget nowWidget = new NowWidget();
                CombinedUpdateWorker combinedUpdateWorker3 = this.worker;
                Context applicationContext3 = combinedUpdateWorker3.getApplicationContext();
                j_2.k(applicationContext3, "getApplicationContext(...)");
                nowWidget.updateWidgets(applicationContext3, false);
                return l_2.a;
            default:
                int[] it4 = (int[]) obj;
                j_2.l(it4, "<anonymous parameter 0>");
                Log.d("CombinedUpdateWorker", "Updating ClockWidget");
                ClockWidget clockWidget = new ClockWidget();
                CombinedUpdateWorker combinedUpdateWorker4 = this.worker;
                Context applicationContext4 = combinedUpdateWorker4.getApplicationContext();
                j_2.k(applicationContext4, "getApplicationContext(...)");
                clockWidget.updateWidgets(applicationContext4, false);
                return l_2.a;
        }
    }
}
