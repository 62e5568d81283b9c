package com.cydezo.pogodnik.api.data

/**
 * One CAP alert with its infos, one per language. Equality covers every field, which is how saved
 * and removed alerts are matched.
 */
data class Alert(
    val identifier: String?,
    val sender: String?,
    val sent: String?,
    val status: String?,
    val msgType: String?,
    val scope: String?,
    val references: String?,
    val infoList: List<Info>
)
