/*
 * Top-level search response: its type, matched features, query terms and attribution text.
 */
package com.cydezo.pogodnik.api.search

data class FeatureCollection(
    val type: String,
    val features: List<Feature>,
    val query: List<String>,
    val attribution: String
)
