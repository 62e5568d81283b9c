/*
 * Continuation state for MainActivity's suspending updateCountryCode. Beside result and label it
 * carries activity, suggestion and index fields that updateCountryCode can read and write. Every
 * resume stores the result, sets the sign bit of label and re-enters updateCountryCode with this
 * object.
 */
package app.ui.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.api.data.Suggestion;

import kotlin.coroutines.Continuation;

public final class SuggestionLoadContinuation extends ContinuationImpl {
    public MainActivity activity;
    public Suggestion suggestion;
    public int index;
    public Object result;
    public int label;
    public final MainActivity owner;

    public SuggestionLoadContinuation(MainActivity mainActivity, Continuation continuation) {
        super(continuation);
        this.owner = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateCountryCode(this);
    }
}
