/*
 * Adapts one callback object to several uses, chosen by the kind that the constructor fixes
 * together with target and extra. invoke is the single entry point. Kinds 4, 5 and 6 act on their
 * argument directly, while every other kind passes the argument as a Throwable to onCompletion.
 * Depending on kind, onCompletion completes a future, cancels work or removes a queued runnable.
 */
package app.ui.handlers;

import android.os.CancellationSignal;
import android.os.Handler;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.cydezo.pogodnik.DayInfoActivity;
import com.cydezo.pogodnik.api.data.Hourly;
import com.cydezo.pogodnik.api.data.Weather;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * A one-argument callback whose kind chooses the behaviour; what target and extra hold depends on
 * that kind. Kinds 4 to 6 serve DayInfoActivity: 4 keeps the hours from the local time on, 5 shows
 * a picked day, 6 shows the kept hours.
 */
public final class DayInfoCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    /**
     * Fixed at construction and read by both invoke and onCompletion to choose the branch, so
     * target and extra must match the types that branch casts them to.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public DayInfoCallback(Object target, int kind, Object extra) {
        super(1);
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Handles the completion kinds: 0 bridges a finished Deferred to a future completer, 3 cancels
     * work, and any other kind removes a posted Runnable from a Handler.
     */
    public final void onCompletion(Throwable th) {
        switch (this.kind) {
            case 0:
                // A null throwable means the Deferred finished normally, so getCompleted can read
                // its value without throwing.
                if (th == null) {
                    CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.target;
                    Object value = ((Deferred) this.extra).getCompleted();
                    // The completer counts as used whether or not the future accepts the outcome.
                    // The held references are cleared only when the future actually takes the
                    // result. A future that already completed keeps them.
                    completer.set(value);
                    return;
                }
                // Cancellation is reported as a cancelled future rather than as an exception, and
                // any other failure is passed on unchanged.
                if (th instanceof CancellationException) {
                    CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.target;
                    completer.setCancelled();
                    return;
                }
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.target;
                completer.setException(th);
                return;
            case 3:
                // The signal may be absent, but the Job in extra is always cancelled.
                CancellationSignal cancellationSignal = (CancellationSignal) this.target;
                if (cancellationSignal != null) {
                    cancellationSignal.cancel();
                }
                ((Job) this.extra).cancel(null);
                return;
            default:
                ((Handler) this.target).removeCallbacks((Runnable) this.extra);
                return;
        }
    }

    @Override
    public final Unit invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        // Every kind other than 4, 5 and 6, including ones with no case here, reaches onCompletion
        // and treats the argument as a Throwable.
        switch (kind) {
            case 0:
                onCompletion((Throwable) obj);
                return unit;
            default:
                onCompletion((Throwable) obj);
                return unit;
            case 3:
                onCompletion((Throwable) obj);
                return unit;
            case 4:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "localTime");
                // The colon is stripped so that "14:30" becomes 1430; text that still fails to
                // parse gives 0, which keeps every entry whose time is at least 0.
                Integer parsedTime = StringsKt.toIntOrNull(StringsKt.replace(str, ":", "", false));
                int startTime = parsedTime != null ? parsedTime.intValue() : 0;
                ArrayList arrayList = new ArrayList();
                Iterator it = ((List) this.target).iterator();
                boolean found = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    // Once one entry reaches the start time, all later entries are kept without
                    // further checks. For example, with start 1430 and times 1300, 1400, 1500,
                    // 1200, the kept entries are 1500 and 1200.
                    if (!found) {
                        if (Integer.parseInt(((Hourly) next).getTime()) >= startTime) {
                            found = true;
                        }
                    }
                    if (found) {
                        arrayList.add(next);
                    }
                }
                List list = arrayList;
                // With 5 or fewer entries left, the whole original list is passed to extra
                // instead of the filtered one.
                if (arrayList.size() <= 5) {
                    list = CollectionsKt.toList((List) this.target);
                }
                ((Function1) this.extra).invoke(list);
                return unit;
            case 5:
                ((DayInfoActivity) this.target).updateWeatherData((Weather) ((List) this.extra).get(((Number) obj).intValue()));
                return unit;
            case 6:
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(list2, "filteredData");
                final DayInfoActivity dayInfoActivity = (DayInfoActivity) this.target;
                final Weather weather = (Weather) this.extra;
                // showHours is posted through runOnUiThread, so it runs on the UI thread.
                dayInfoActivity.runOnUiThread(() -> dayInfoActivity.showHours(list2, weather));
                return unit;
        }
    }
}
