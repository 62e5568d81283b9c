package androidx.privacysandbox.ads.adservices.java.internal;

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
 * The kind m chooses the behaviour, and what n and o hold depends on that kind.
 */
public final class a_2 extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int m;
    public final Object n;
    public final Object o;

    public a_2(Object target, int kind, Object extra) {
        super(1);
        this.m = kind;
        this.n = target;
        this.o = extra;
    }

    /**
     * Kind 0 completes a future from a finished Deferred. A null throwable means success, a
     * CancellationException means cancellation, and anything else is a failure.
     */
    public final void a(Throwable th) {
        switch (this.m) {
            case 0:
                if (th == null) {
                    CallbackToFutureAdapter.Completer resultHolder = (CallbackToFutureAdapter.Completer) this.n;
                    Object value = ((Deferred) this.o).getCompleted();
                    // done is set whether or not the future accepts the outcome.
                    // The held references are cleared only when the future actually takes the
                    // result. A future that already completed keeps them.
                    resultHolder.set(value);
                    return;
                }
                if (th instanceof CancellationException) {
                    CallbackToFutureAdapter.Completer resultHolder = (CallbackToFutureAdapter.Completer) this.n;
                    resultHolder.setCancelled();
                    return;
                }
                CallbackToFutureAdapter.Completer resultHolder2 = (CallbackToFutureAdapter.Completer) this.n;
                resultHolder2.setException(th);
                return;
            case 3:
                // The signal may be null, but the Job is always cancelled.
                CancellationSignal cancellationSignal = (CancellationSignal) this.n;
                if (cancellationSignal != null) {
                    cancellationSignal.cancel();
                }
                ((Job) this.o).cancel(null);
                return;
            default:
                ((Handler) this.n).removeCallbacks((Runnable) this.o);
                return;
        }
    }

    @Override
    public final Unit invoke(Object obj) {
        int i = this.m;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                a((Throwable) obj);
                return unit;
            default:
                a((Throwable) obj);
                return unit;
            case 3:
                a((Throwable) obj);
                return unit;
            case 4:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "localTime");
                Integer parsedTime = StringsKt.toIntOrNull(StringsKt.replace(str, ":", "", false));
                // When the parsed time is null, the start time falls back to 0.
                int startTime = parsedTime != null ? parsedTime.intValue() : 0;
                ArrayList arrayList = new ArrayList();
                Iterator it = ((List) this.n).iterator();
                boolean found = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    // Once one entry reaches the start time, every entry after it is kept, even
                    // one whose time is earlier.
                    if (!found) {
                        // Integer.parseInt throws NumberFormatException if an hour's time is not a
                        // plain integer.
                        if (Integer.parseInt(((Hourly) next).getTime()) >= startTime) {
                            found = true;
                        }
                    }
                    if (found) {
                        arrayList.add(next);
                    }
                }
                List list = arrayList;
                // With 5 or fewer entries left, the whole original list is passed through O
                // instead of the filtered one.
                if (arrayList.size() <= 5) {
                    list = CollectionsKt.toList((List) this.n);
                }
                ((Function1) this.o).invoke(list);
                return unit;
            case 5:
                ((DayInfoActivity) this.n).updateWeatherData((Weather) ((List) this.o).get(((Number) obj).intValue()));
                return unit;
            case 6:
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(list2, "filteredData");
                final DayInfoActivity dayInfoActivity = (DayInfoActivity) this.n;
                final Weather weather = (Weather) this.o;
                // The update is posted with runOnUiThread, so it runs on the activity's UI thread
                // whichever thread invoked this.
                dayInfoActivity.runOnUiThread(() -> dayInfoActivity.showHours(list2, weather));
                return unit;
        }
    }
}
