/*
 * Callback that hands a local-time string back to a suspended coroutine. A caller wraps its
 * continuation in a SafeContinuation, passes this object to code that reports the time, and that
 * report resumes the coroutine with the string. The kind chosen at construction does not change
 * behaviour, because every branch does the same null check and resume. The generic invoke casts
 * its argument to String and forwards it to the typed overload.
 */
package app.ui.handlers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocalTimeContinuation extends Lambda implements Function1 {
    // Selects which callback this instance runs; every variant resumes with the local time.
    public final int kind;
    public final Continuation continuation;

    public LocalTimeContinuation(int kind, SafeContinuation continuation) {
        super(1);
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                invoke((String) value);
                return Unit.INSTANCE;
            case 1:
                invoke((String) value);
                return Unit.INSTANCE;
            case 2:
                invoke((String) value);
                return Unit.INSTANCE;
            case 3:
                invoke((String) value);
                return Unit.INSTANCE;
            case 4:
                invoke((String) value);
                return Unit.INSTANCE;
            default:
                invoke((String) value);
                return Unit.INSTANCE;
        }
    }

    public final void invoke(String localTime) {
        switch (this.kind) {
            case 0:
                // A null time throws before resumeWith runs, so the waiting coroutine is not
                // resumed.
                Intrinsics.checkNotNullParameter(localTime, "localTime");
                // The string itself is passed as the success value. A SafeContinuation accepts
                // only one resume, so a second report on the same instance throws.
                this.continuation.resumeWith(localTime);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(localTime, "localTime");
                this.continuation.resumeWith(localTime);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(localTime, "localTime");
                this.continuation.resumeWith(localTime);
                break;
            case 3:
                Intrinsics.checkNotNullParameter(localTime, "localTime");
                this.continuation.resumeWith(localTime);
                break;
            case 4:
                Intrinsics.checkNotNullParameter(localTime, "localTime");
                this.continuation.resumeWith(localTime);
                break;
            default:
                Intrinsics.checkNotNullParameter(localTime, "localTime");
                this.continuation.resumeWith(localTime);
                break;
        }
    }
}
