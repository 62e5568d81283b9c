/*
 * Turns a callback into a coroutine result: the local time passed in resumes the waiting
 * continuation.
 */
package com.cydezo.pogodnik.widgets.settings

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LocalTimeForCityCallback(
    private val continuation: Continuation<String>
) : Function1<String, Unit> {
    override fun invoke(localTime: String) {
        continuation.resume(localTime)
    }
}
