package com.cydezo.pogodnik.widgets.settings

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LocalTimeCallback(private val continuation: Continuation<String>) : (String) -> Unit {
    /**
     * Must run at most once, since resuming the same continuation twice throws
     * IllegalStateException.
     */
    override fun invoke(localTime: String) {
        continuation.resume(localTime)
    }
}
