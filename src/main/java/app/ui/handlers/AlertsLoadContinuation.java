/*
 * Continuation state for the suspending alerts load in AlertViewActivity: it keeps the resumed
 * result and a state label, and every resume re-enters getAlerts with this object.
 */
package app.ui.handlers;

import com.cydezo.pogodnik.AlertViewActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AlertsLoadContinuation extends ContinuationImpl {
    public String lang;
    public Object result;
    public int label;
    public final AlertViewActivity activity;

    public AlertsLoadContinuation(AlertViewActivity alertViewActivity, Continuation continuation) {
        super(continuation);
        this.activity = alertViewActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before re-entering getAlerts, a flag that call can read to
        // tell a resume from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.activity.getAlerts(this);
    }
}
