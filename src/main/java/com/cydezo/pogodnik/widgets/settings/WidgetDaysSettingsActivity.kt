/*
 * Drives the configure screen of a widget that shows days. It subclasses WidgetSettingsActivity,
 * gives it its views through overridden properties, and gives it its behaviour through factory
 * methods that each return a small handler object bound to this activity. onCreate inflates the
 * binding and only then calls setupScreen, because the view properties read the binding. Every
 * preview follows one path: updateWidgetPreview reads the stored widget location, fetches the
 * forecast through getWeatherData with retries, and passes it to loadWidgetPreviewContent.
 * applyMainLocation copies the main location into the search field and the title, then stores it
 * as the widget location.
 */
package com.cydezo.pogodnik.widgets.settings

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityWidgetDaysSettingsBinding
import app.util.Prefs as AppPrefs
import app.util.TimeLookup
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.adapters.DailyWeatherAdapter
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.api.data.WidgetLocation
import com.cydezo.pogodnik.api.search.FeatureCollection
import icons.WeatherIconMapper
import kotlin.Function
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.WeatherApiProvider
import network.WeatherApiRepository
import network.WeatherApiRepository as WeatherRepository
import utils.GeoUtils
import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Configure screen of the hours-and-days widget.
 */
class WidgetDaysSettingsActivity : WidgetSettingsActivity() {
    /**
     * Assigned in onCreate; reading any view property that uses it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityWidgetDaysSettingsBinding

    /**
     * The same value 3 is passed to SettingsEditTextRunnable in onEditTextClick, so the two should
     * change together.
     */
    override val screenIndex: Int get() = 3
    override val searchField: SearchView get() = binding.searchView
    override val placesPanel: FrameLayout get() = binding.frameOne
    override val lookPanel: FrameLayout get() = binding.frameThree
    override val placeLabel: TextView get() = binding.titleText
    override val suggestionsView: RecyclerView get() = binding.listThree
    override val homeView: View get() = binding.frameTwo
    override val homeTextView: TextView get() = binding.labelText
    override val myPlacesView: View get() = binding.rowFour
    override val myPlacesListView: RecyclerView get() = binding.listTwo
    override val historyListView: RecyclerView get() = binding.listOne
    /**
     * This screen has no history container and returns null here, while it does supply a location
     * progress view.
     */
    override val historyView: View? get() = null
    override val transparencyBar: SeekBar get() = binding.seekBar
    override val locationProgress: View? get() = binding.progressOne
    /**
     * The getter builds a new list on every read, in the fixed order written here.
     */
    override val optionViews: List<View>
        get() = with(binding) { listOf(rowTwo, frameTwo, actionButton, menuButton, rowThree, rowOne, firstButton, thirdButton, iconImage, secondButton) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setupScreen, since the overridden view properties dereference binding.
        binding = ActivityWidgetDaysSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupScreen()
    }

    override fun optionListener(index: Int): View.OnClickListener = WidgetDaysClickListener(this, index)
    override fun postedTask(index: Int): Runnable = WidgetDaysRunnable(this, index)
    override fun cancelSearch(): () -> Unit = DaysCancelSearchAction(this)
    override fun suggestionPreview(): () -> Unit = UpdatePreviewAction(this)
    override fun historyPreview(): () -> Unit = UpdatePreviewAction(this)
    override fun locationResult(): (Suggestion?, Int) -> Unit = SuggestionSelectedAction(this)
    override fun backgroundColorListener(): AmbilWarnaDialog.OnAmbilWarnaListener = CustomBackgroundColorListener(this)
    override fun textColorListener(): AmbilWarnaDialog.OnAmbilWarnaListener = CustomTextColorListener(this)

    override fun observeSearch() {
        // The adapter delivers Any?, so the cast to a list is unchecked, and an element of another
        // type would only fail when it is used.
        @Suppress("UNCHECKED_CAST")
        suggestionViewModel.results.observe(this, DaysObserverAdapter { showSuggestions(it as List<Suggestion>) })
        suggestionViewModel.error.observe(this, DaysObserverAdapter { DaysSearchErrorToast(this).invoke(it as String) })
        // Loading values reach onLocated unchanged, without a cast.
        suggestionViewModel.loading.observe(this, DaysObserverAdapter { onLocated.invoke(it) })
    }

    override suspend fun takeMainPlace() {
        applyMainLocation(this)
    }

    override suspend fun storeConfig(backgroundColor: Int, textColor: Int) {
        // Note the swap: this method receives the background colour first, but saveWidgetSettings
        // is called with the text colour first.
        saveWidgetSettings(this, textColor, backgroundColor)
    }

    /**
     * Fetches the forecast of the widget place and draws the preview. The coroutine is dispatched,
     * not run at once, so a caller that stores the place right after this call is read here.
     */
    override fun updateWidgetPreview() {
        // Launched in lifecycleScope, so the retry loop is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            val repository = WeatherApiRepository(WeatherApiProvider.api)
            // When all six attempts fail, the coroutine just ends and the preview keeps what it
            // showed before; the 1 is forwarded as tp to getWeather.
            val weatherResponse = getWeatherData(AppPrefs.loadWidgetLocation().center, repository, 1) ?: return@launch
            loadWidgetPreviewContent(weatherResponse, WeatherIconMapper(), repository)
        }
    }

    /** The local time of the place at [center], "HH:mm". */
    suspend fun getLocalTimeForCity(center: String): String = suspendCoroutine { continuation ->
        TimeLookup.getTime(center, DaysLocalTimeCallback(continuation))
    }

    /** The days of the preview, in the text colour of the theme. */
    fun updateRecyclerView(weatherResponse: WeatherResponse, textColor: Int) {
        // A fresh adapter replaces the old one on each preview instead of updating it.
        binding.listFour.adapter = DailyWeatherAdapter(this, WeatherIconMapper(), weatherResponse, textColor)
    }

    /**
     * Fetches weather data in up to 6 attempts, waiting 5 seconds after each failure except the last
     */
    suspend fun getWeatherData(center: String, repository: WeatherRepository, tp: Int): WeatherResponse? {
        // Attempts are numbered 0 to 5, and a wait follows failures 0 to 4, so six failures in a
        // row spend 25 seconds in delay plus the time of the requests.
        repeat(6) { attempt ->
            try {
                // repeat is inline, so this return leaves getWeatherData itself, not just the
                // current iteration.
                return repository.getWeather(center, tp) // Early return on success
            } catch (e: Exception) {
                Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)
                if (attempt < 5) {
                    delay(5000)
                }
            }
        }
        return null // All attempts failed
    }

    companion object {
        @JvmStatic
        fun onEditTextClick(editText: EditText, view: View) {
            // Posting defers the runnable until the EditText's message queue runs it, after the
            // current click has been handled.
            editText.post(SettingsEditTextRunnable(editText, 3))
        }
    }
}

/**
 * Applies main location to the widget
 */
@Suppress("NAME_SHADOWING")
suspend fun applyMainLocation(activity: WidgetDaysSettingsActivity) = with(activity) {
    val myLocation = AppPrefs.loadMainLocation()
    // A missing city or region becomes an empty string, so the query and the title never show
    // null.
    val city = myLocation.city ?: ""
    val region = myLocation.region ?: ""
    val center = myLocation.center
    // The stored code wins. Otherwise it is derived from center through GeoUtils, and when both
    // are missing it ends as an empty string.
    val countryCode = myLocation.countryCode ?: (if (center != null) GeoUtils.getCountryCode(center) else null) ?: ""

    binding.searchView.apply {
        // The marker character before the city is what HoursWidgetSaveAction looks for in the
        // query to tell that a place was chosen.
        val queryText = "\uD83D\uDCCD $city"
        setQuery(queryText, true)
        // Moving the cursor to position 0 keeps the start of the text, with the marker, in view.
        findViewById<EditText>(R.id.search_src_text).setSelection(0)
    }
    binding.frameThree.visibility = View.VISIBLE
    binding.frameOne.visibility = View.GONE
    binding.titleText.text = city
    // When center is null nothing is saved below, so this preview draws the widget location stored
    // earlier.
    updateWidgetPreview()
    // Save the location
    if (center != null) {
        AppPrefs.saveWidgetLocation(WidgetLocation(city, region, center, countryCode))
    }
    // Focus is cleared only on API 28 and later; on older devices the search field keeps focus.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) binding.searchView.clearFocus()
}

/**
 * Turns the TimeLookup callback into the resumption of getLocalTimeForCity. resume may run only
 * once, and a second call would throw IllegalStateException.
 */
private class DaysLocalTimeCallback(private val continuation: Continuation<String>) : (String) -> Unit {
    override fun invoke(localTime: String) {
        continuation.resume(localTime)
    }
}

// Adapter to handle search cancellation
private class DaysCancelSearchAction(private val activity: WidgetDaysSettingsActivity) : () -> Unit {
    override fun invoke() {
        // A null job means no search is running, and then nothing happens.
        with(activity) { suggestionViewModel.searchJob?.cancel() }
    }
}

/**
 * Wraps a lambda as a LiveData observer. equals and hashCode go through the wrapped function, so
 * two adapters around the same function compare equal.
 */
private class DaysObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) = function.invoke(value)

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
