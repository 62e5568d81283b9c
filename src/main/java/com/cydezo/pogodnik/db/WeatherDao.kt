package com.cydezo.pogodnik.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WeatherDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWeatherResponse(weatherResponseEntity: WeatherResponseEntity)

    /**
     * The row with the latest date counts as the latest; returns null when the table is empty.
     */
    @Query("SELECT * FROM weather_response ORDER BY date DESC LIMIT 1")
    suspend fun getLatestWeatherResponse(): WeatherResponseEntity?
}
