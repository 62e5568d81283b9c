/*
 * Extra place fields: ref, country code, wikidata, kind and place type names.
 */
package com.cydezo.pogodnik.api.search

data class Properties(
    val ref: String,
    val country_code: String,
    val wikidata: String,
    val kind: String,
    val place_type_name: List<String>
)
