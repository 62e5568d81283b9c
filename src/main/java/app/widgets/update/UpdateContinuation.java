package app.widgets.update;

import com.cydezo.pogodnik.widgets.receivers.CombinedUpdateWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

/**
 * Continuation state of {@link CombinedUpdateWorker#doWork}; the sign bit of {@code label}
 * marks that the call resumes a suspended run.
 */
public final class UpdateContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CombinedUpdateWorker worker;

    public UpdateContinuation(CombinedUpdateWorker combinedUpdateWorker, Continuation continuation) {
        super(continuation);
        this.worker = combinedUpdateWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // doWork is entered again with this same object; the value it resumes with is kept in
        // result.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
