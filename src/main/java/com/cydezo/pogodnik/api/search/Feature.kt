package com.cydezo.pogodnik.api.search

/**
 * One place of a geocoding result. center is [longitude, latitude], the GeoJSON order. text is the
 * place's own name and place_name the full "name, region, country" line, both in the requested
 * language where the service knows it; text_xx/language_xx repeat the name per language. The
 * snake_case names match the response keys.
 */
data class Feature(
    val id: String,
    val type: String,
    val text: String,
    val place_name: String,
    val place_type: List<String>,
    val relevance: Double,
    val center: List<Double>,
    val bbox: List<Double>?,
    val geometry: Geometry,
    val properties: Properties,
    val context: List<Context>?,
    val language: String?,
    val text_en: String?,
    val language_en: String?,
    val text_ru: String?,
    val language_ru: String?
)
