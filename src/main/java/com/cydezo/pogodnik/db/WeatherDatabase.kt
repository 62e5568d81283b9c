/*
 * Room database with one table of saved weather responses, built lazily as a single shared
 * instance.
 */
package com.cydezo.pogodnik.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [WeatherResponseEntity::class], version = 1)
abstract class WeatherDatabase : RoomDatabase() {
    abstract fun weatherDao(): WeatherDao

    companion object {
        /**
         * Volatile lets other threads see a stored instance without taking the lock.
         */
        @Volatile
        private var INSTANCE: WeatherDatabase? = null

        fun getDatabase(context: Context): WeatherDatabase {
            return INSTANCE ?: synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    WeatherDatabase::class.java,
                    "weather_data"
                ).build()
                // Later callers then return it at the unlocked check and skip building.
                INSTANCE = instance
                instance
            }
        }
    }
}
