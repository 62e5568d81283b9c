/*
 * Holds one place context entry: ref, id, country code, wikidata, kind, and text with language in
 * plain, _ru and _en forms.
 */
package com.cydezo.pogodnik.api.search

data class Context(
    val ref: String,
    val country_code: String,
    val id: String,
    val text: String,
    val wikidata: String,
    val kind: String,
    val language: String,
    val text_ru: String,
    val language_ru: String,
    val text_en: String,
    val language_en: String
)
