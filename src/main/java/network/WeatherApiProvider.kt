package network

import android.content.Context
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.WeatherApiService
import com.cydezo.pogodnik.api.search.SearchApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services once. Base URLs and keys are the settings in res/values/urls.xml,
 * read through the application context that init keeps; MyApplication calls init first.
 */
object WeatherApiProvider {
    lateinit var context: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** The text of one setting, e.g. R.string.weather_api_key. */
    @JvmStatic
    fun setting(id: Int): String = context.getString(id)

    private fun retrofit(baseUrl: Int): Retrofit = Retrofit.Builder()
        .baseUrl(setting(baseUrl))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /** The weather API's host; its time-zone call (ApiClient) shares it. */
    internal val weatherRetrofit: Retrofit by lazy { retrofit(R.string.weather_api_base_url) }

    val api: WeatherApiService by lazy { weatherRetrofit.create(WeatherApiService::class.java) }

    @JvmField
    val searchService: Lazy<SearchApiService> = lazy {
        retrofit(R.string.search_api_base_url).create(SearchApiService::class.java)
    }
}
