package com.cydezo.pogodnik.api.timezone

/**
 * Reports how a time zone request ended; onError carries a readable message.
 */
interface TimeCallback {
    fun onSuccess()
    fun onError(errorMessage: String)
}
