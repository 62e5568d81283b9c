/*
 * Passes inserts and latest-row reads straight through to the DAO, adding no caching or mapping.
 */
package com.cydezo.pogodnik.db

class WeatherRepository(private val weatherDao: WeatherDao) {

    suspend fun insertWeatherResponse(weatherResponseEntity: WeatherResponseEntity) {
        weatherDao.insertWeatherResponse(weatherResponseEntity)
    }

    suspend fun getLatestWeatherResponse(): WeatherResponseEntity? {
        return weatherDao.getLatestWeatherResponse()
    }
}
