/*
 * Holds one news item's text fields, a list of categories and HTML content as an immutable value.
 */
package com.cydezo.pogodnik.api.data

@Suppress("unused")
data class News(
    val title: String,
    val link: String,
    val creator: String,
    val pubDate: String,
    val categories: List<String>,
    val guid: String,
    val description: String,
    val preview: String,
    val contentHtml: String
)
