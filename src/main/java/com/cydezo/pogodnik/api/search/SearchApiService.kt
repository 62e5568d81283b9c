/*
 * Retrofit geocoding calls: search by text or by coordinates, each a suspend function returning a
 * FeatureCollection.
 */
package com.cydezo.pogodnik.api.search

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchApiService {

    /**
     * Text fills the path, so "Paris" requests geocoding/Paris.json; other arguments become query
     * parameters.
     */
    @GET("geocoding/{query}.json")
    suspend fun searchLocations(
        @Path("query") query: String,
        @Query("key") apiKey: String,
        @Query("limit") limit: Int,
        @Query("fuzzyMatch") fuzzyMatch: Boolean,
        @Query("autocomplete") autocomplete: Boolean,
        @Query("excludeTypes") excludeTypes: Boolean,
        @Query("language") language: String
    ): FeatureCollection

    /**
     * Longitude precedes latitude: 2.35, 48.85 requests geocoding/2.35,48.85.json.
     */
    @GET("geocoding/{longitude},{latitude}.json")
    suspend fun searchLocationsByCoordinates(
        @Path("longitude") longitude: Double,
        @Path("latitude") latitude: Double,
        @Query("key") apiKey: String
    ): FeatureCollection
}
