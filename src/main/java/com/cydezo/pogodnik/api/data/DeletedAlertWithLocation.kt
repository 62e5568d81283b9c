/*
 * Pairs one Alert with a center string in a single immutable value.
 */
package com.cydezo.pogodnik.api.data

data class DeletedAlertWithLocation (
    val alert: Alert,
    val center: String
)
