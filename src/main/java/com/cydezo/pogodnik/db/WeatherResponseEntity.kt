package com.cydezo.pogodnik.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name defaults to the class name, which the DAO query depends on.
 */
@Entity
data class WeatherResponseEntity(
    @PrimaryKey val id: Int = 0,
    val date: String,
    val jsonResponse: String
)
