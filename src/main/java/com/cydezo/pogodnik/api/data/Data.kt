package com.cydezo.pogodnik.api.data

/**
 * The body of a weather response. A list the service did not send is null; error is set only when
 * the query could not be answered.
 */
data class Data(
    val request: List<Request>?,
    val current_condition: List<CurrentCondition>?,
    val weather: List<Weather>?,
    val error: List<ApiError>?
)
