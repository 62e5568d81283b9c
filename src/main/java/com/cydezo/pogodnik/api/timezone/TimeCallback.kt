package com.cydezo.pogodnik.api.timezone

/**
 * Reports how a time zone request ended; onSuccess carries the place's local date text.
 */
interface TimeCallback {
    fun onSuccess(time: String)
    fun onFailure()
}
