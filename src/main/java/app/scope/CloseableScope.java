/*
 * Coroutine scope over a fixed context that works as a try-with-resources resource: closing it
 * cancels the context's Job.
 */
package app.scope;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class CloseableScope implements AutoCloseable, CoroutineScope {
    public final CoroutineContext coroutineContext;

    public CloseableScope(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final void close() {
        // A context without a Job has nothing to cancel, so close then does nothing.
        Job job = (Job) coroutineContext.get(Job.Key);
        if (job != null) {
            job.cancel(null);
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }
}
