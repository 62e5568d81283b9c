/*
 * Wraps a single non-null string value in a data class.
 */
package com.cydezo.pogodnik.api.data

data class LocalizedString(
    val value: String

)
