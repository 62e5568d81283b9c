package com.cydezo.pogodnik.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface WeatherDao {
    @Insert
    suspend fun insertWeatherResponse(weatherResponseEntity: WeatherResponseEntity)

    /**
     * The highest id counts as the latest; returns null when the table is empty.
     */
    @Query("SELECT * FROM WeatherResponseEntity ORDER BY id DESC LIMIT 1")
    suspend fun getLatestWeatherResponse(): WeatherResponseEntity?
}
