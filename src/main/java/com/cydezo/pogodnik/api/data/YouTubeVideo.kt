/*
 * Holds one video's id, title, published value, link, thumbnail and description.
 */
package com.cydezo.pogodnik.api.data

data class YouTubeVideo(
    val videoId: String,
    val title: String,
    val published: String,
    val link: String,
    val thumbnailUrl: String,
    val description: String
)
