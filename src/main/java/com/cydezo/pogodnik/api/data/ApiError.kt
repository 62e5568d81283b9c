package com.cydezo.pogodnik.api.data

/**
 * One entry of the error list; msg is the service's readable reason.
 */
data class ApiError(
    val msg: String
)
