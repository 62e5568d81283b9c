package com.cydezo.pogodnik.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name `weather_response` is the one the DAO query depends on.
 */
@Entity(tableName = "weather_response")
data class WeatherResponseEntity(
    @PrimaryKey val id: Int = 0,
    val date: String,
    val jsonResponse: String
)
