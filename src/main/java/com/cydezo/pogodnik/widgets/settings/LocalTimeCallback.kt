/*
 * Resumes a waiting coroutine with the received local time string; invoking it twice throws.
 */
package com.cydezo.pogodnik.widgets.settings

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LocalTimeCallback(private val continuation: Continuation<String>) : (String) -> Unit {
    override fun invoke(localTime: String) {
        continuation.resume(localTime)
    }
}
