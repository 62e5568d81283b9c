/*
 * Resumes a waiting coroutine with the time zone string passed in. A second invoke throws.
 */
package com.cydezo.pogodnik.widgets.settings

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LocalTimeZoneForCityCallback(
    private val continuation: Continuation<String>
) : Function1<String, Unit> {

    override fun invoke(localTimeZone: String) {
        continuation.resume(localTimeZone)
    }
}
