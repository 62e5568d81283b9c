package com.cydezo.pogodnik.widgets.settings

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Обработчик локального времени
 */
class LocalTimeCallback(
    private val continuation: Continuation<String>
) : (String) -> Unit {
    /**
     * A continuation can be resumed only once, so this callback must fire at most once per
     * suspended call.
     */
    override fun invoke(localTime: String) {
        continuation.resume(localTime)
    }
}
