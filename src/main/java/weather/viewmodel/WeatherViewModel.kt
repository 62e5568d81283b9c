/*
 * Fetches weather for a saved location from the network API and publishes it through LiveData for
 * the screens to observe. loadWeather and loadDailyWeather launch fetchWeather in viewModelScope;
 * fetchWeather picks a location from the app settings, requests a days value of 1 or 24, and hands
 * the result to handleWeatherResponse. Good detailed responses are stored in the database
 * repository under today's date and posted to weatherLiveData, while good plain ones are saved as
 * JSON in the WeatherPrefs shared preferences and posted to dailyWeatherLiveData. Failures post to
 * errorLiveData and fall back to the cached daily JSON or a fresh one-slot-a-day request for the
 * main location.
 */
package weather.viewmodel

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.Prefs as AppSettings
import com.google.gson.Gson
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.db.WeatherDatabase
import com.cydezo.pogodnik.db.WeatherRepository
import com.cydezo.pogodnik.db.WeatherResponseEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.WeatherApiProvider
import network.WeatherApiRepository

class WeatherViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built once per view model from the app database's weather DAO; only saveWeatherToDatabase
     * writes through it.
     */
    private val repository: WeatherRepository =
        WeatherRepository(
            WeatherDatabase.getDatabase(application).weatherDao(),
        )

    val loadingState: MutableLiveData<Boolean>
        get() = _loadingState

    /** The hourly (detailed) response, as the main screen observes it. */
    val weatherLiveData: MutableLiveData<WeatherResponse>
        get() = _weatherData

    val dailyWeatherLiveData: MutableLiveData<WeatherResponse>
        get() = _dailyWeather

    val errorLiveData: MutableLiveData<String>
        get() = _errorMessage

    /**
     * These are written with postValue from coroutines and IO threads, which hands each value to
     * observers on the main thread.
     */
    private val _loadingState: MutableLiveData<Boolean> = MutableLiveData()
    private val _weatherData: MutableLiveData<WeatherResponse> = MutableLiveData()
    private val _dailyWeather: MutableLiveData<WeatherResponse> = MutableLiveData()
    private val _errorMessage: MutableLiveData<String> = MutableLiveData()
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * On API 23 and above, returns true only when the active network has Wi-Fi, cellular or
     * Ethernet transport; any other transport gives false.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = getApplication<Application>()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No active network, or no capabilities for it, counts as offline.
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } else {
            // Below API 23 the deprecated NetworkInfo is the only check, and a null result counts
            // as offline.
            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }
    }

    /**
     * The main screen's hourly data: isInitial picks the main location (see fetchWeather).
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadWeather(context: Context, isInitial: Boolean, isInitialUpdated: Boolean) {
        // Running in viewModelScope, the request is cancelled when the view model is cleared;
        // detailed is true, so a good result goes to weatherLiveData.
        viewModelScope.launch { fetchWeather(true, isInitial, isInitialUpdated) }
    }

    /** The main screen's days, one slot a day. */
    @Suppress("UNUSED_PARAMETER")
    fun loadDailyWeather(context: Context, isInitial: Boolean, isInitialUpdated: Boolean) {
        // With detailed false, a good result is cached in shared preferences and goes to
        // dailyWeatherLiveData.
        viewModelScope.launch { fetchWeather(false, isInitial, isInitialUpdated) }
    }

    /**
     * A detailed request asks for hourly slots (tp 1) and a plain one for one slot a day (tp 24).
     * Any exception posts an error message and then takes the same fallback as a failed response.
     */
    suspend fun fetchWeather(detailed: Boolean, useLastLocation: Boolean, actualGps: Boolean) {
        try {
            when {
                useLastLocation -> {
                    // When the saved main location's center is "London", the last location is used
                    // instead; otherwise the main location is used whatever actualGps is.
                    val location = if (AppSettings.loadMainLocation().center == "London") {
                        AppSettings.loadLastLocation()
                    } else {
                        if (actualGps) {
                            AppSettings.loadMainLocation()
                        } else {
                            AppSettings.loadMainLocation()
                        }
                    }
                    val days = if (detailed) 1 else 24
                    val response = fetchWeatherFromApi(location.center, days)
                    handleWeatherResponse(response, detailed, useLastLocation)
                }
                else -> {
                    // Without useLastLocation, the last saved location is always the one
                    // requested.
                    val location = AppSettings.loadLastLocation()
                    val days = if (detailed) 1 else 24
                    val response = fetchWeatherFromApi(location.center, days)
                    handleWeatherResponse(response, detailed, useLastLocation)
                }
            }
        } catch (e: Exception) {
            // localizedMessage may be null, which gives the text "Error: null".
            _errorMessage.postValue("Error: ${e.localizedMessage}")
            if (detailed) loadCachedWeather() else launchWeatherFetch()
        }
    }

    suspend fun fetchWeatherFromApi(center: String, days: Int): WeatherResponse? {
        // A new API repository is built around WeatherApiProvider.api on each call, and its result
        // may be null.
        val weatherRepository = WeatherApiRepository(WeatherApiProvider.api)
        return withContext(ioDispatcher) {
            weatherRepository.getWeather(center, days)
        }
    }

    private suspend fun handleWeatherResponse(response: WeatherResponse?, detailed: Boolean, useLastLocation: Boolean) {
        // A response counts as good only if it is non-null and its data.error list is null or
        // empty.
        if (response != null && response.data.error.isNullOrEmpty()) {
            withContext(ioDispatcher) {
                if (detailed) {
                    saveWeatherToDatabase(response)
                    _weatherData.postValue(response)
                } else {
                    cacheDailyWeather(response)
                    _dailyWeather.postValue(response)
                }
            }
        } else {
            // Only the first error entry's msg is posted; a null response or a missing msg posts
            // nothing here.
            val errorMsg = response?.data?.error?.getOrNull(0)?.msg
            errorMsg?.let { _errorMessage.postValue(it) }
            // Detailed requests fall back to the cached daily weather. Plain requests start a new
            // one-slot-a-day fetch for the main location.
            if (detailed) loadCachedWeather() else launchWeatherFetch()
        }
    }


    private suspend fun saveWeatherToDatabase(response: WeatherResponse) {
        val json = Gson().toJson(response)
        // Entries are keyed by today's date as year-month-day in the device's default locale.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        repository.insertWeatherResponse(WeatherResponseEntity(date = date, jsonResponse = json))
    }

    private fun cacheDailyWeather(response: WeatherResponse) {
        // Writing the single daily_weather key overwrites the previous value, so only the latest
        // plain response is kept.
        val preferences = getApplication<Application>().getSharedPreferences("WeatherPrefs", Context.MODE_PRIVATE)
        preferences.edit { putString("daily_weather", Gson().toJson(response)) }
    }

    /**
     * Reads back what cacheDailyWeather wrote; when nothing has been cached yet, an error message
     * is posted instead.
     */
    fun loadCachedWeather() {
        val preferences = getApplication<Application>().getSharedPreferences("WeatherPrefs", Context.MODE_PRIVATE)
        val cachedResponse = preferences.getString("daily_weather", null)
        cachedResponse?.let {
            val weatherResponse = Gson().fromJson(it, WeatherResponse::class.java)
            _dailyWeather.postValue(weatherResponse)
        } ?: _errorMessage.postValue("No daily weather data available")
    }

    fun launchWeatherFetch() {
        // Runs in its own coroutine, so the caller does not wait for it. runCatching swallows any
        // exception, and a failed or erroneous response posts nothing, so this fallback never goes
        // back into handleWeatherResponse.
        viewModelScope.launch(ioDispatcher) {
            val response = runCatching { fetchWeatherFromApi( AppSettings.loadMainLocation().center, 24) }.getOrNull()
            if (response != null && response.data.error.isNullOrEmpty()) _dailyWeather.postValue(response)
        }
    }
}
