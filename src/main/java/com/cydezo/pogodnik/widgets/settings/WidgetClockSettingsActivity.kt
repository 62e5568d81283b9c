/*
 * The clock widget's configure screen, built on WidgetSettingsActivity: it hands the base class
 * the views of its own layout binding and a fresh listener, task or callback object for each hook,
 * then lets setupScreen build the screen. The preview is drawn from a forecast fetched for the
 * stored widget location, with retries. Callback-based lookups of local time and time zone are
 * turned into suspend calls. Private classes below adapt lambdas to the colour dialog, toast and
 * LiveData observer interfaces.
 */
package com.cydezo.pogodnik.widgets.settings

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import network.TimeZoneRepository
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityWidgetClockSettingsBinding
import app.util.Prefs as AppPrefs
import app.util.TimeLookup
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.api.search.FeatureCollection
import icons.WeatherIconMapper
import java.util.TimeZone
import kotlin.Function
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.ApiClient
import network.WeatherApiProvider
import network.WeatherApiRepository
import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Configure screen of the clock widget.
 */
class WidgetClockSettingsActivity : WidgetSettingsActivity() {
    /**
     * Set in onCreate before setupScreen, so none of the view getters below may be read earlier.
     */
    lateinit var binding: ActivityWidgetClockSettingsBinding
    /** Whether the widget clock runs on 24 hours; taken from the app's clock setting. */
    var is24Hour: Boolean = true

    override val screenIndex: Int get() = 1
    override val searchField: SearchView get() = binding.searchView
    override val placesPanel: FrameLayout get() = binding.frameOne
    override val lookPanel: FrameLayout get() = binding.frameThree
    override val placeLabel: TextView get() = binding.subtitleText
    override val suggestionsView: RecyclerView get() = binding.listThree
    override val homeView: View get() = binding.frameTwo
    override val homeTextView: TextView get() = binding.labelText
    override val myPlacesView: View get() = binding.rowFour
    override val myPlacesListView: RecyclerView get() = binding.listTwo
    override val historyListView: RecyclerView get() = binding.listOne
    /**
     * Null, since this layout has no view for it.
     */
    override val historyView: View? get() = null
    override val transparencyBar: SeekBar get() = binding.seekBar
    override val locationProgress: View? get() = binding.progressOne
    override val optionViews: List<View>
        get() = with(binding) { listOf(rowTwo, frameTwo, actionButton, menuButton, rowThree, rowOne, firstButton, thirdButton, iconImage, secondButton) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating and setting the content view must come before setupScreen, because the
        // overridden getters read binding.
        binding = ActivityWidgetClockSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read before setupScreen so the screen starts with the app's current clock setting.
        is24Hour = AppPrefs.is24HourTime()
        setupScreen()
    }

    /**
     * Each factory returns a new object holding this activity; the suggestion and history previews
     * both get an UpdatePreviewAction.
     */
    override fun optionListener(index: Int): View.OnClickListener = WidgetClockClickListener(this, index)
    override fun postedTask(index: Int): Runnable = WidgetClockRunnable(this, index)
    override fun cancelSearch(): () -> Unit = CancelSuggestionSearch(this)
    override fun suggestionPreview(): () -> Unit = UpdatePreviewAction(this)
    override fun historyPreview(): () -> Unit = UpdatePreviewAction(this)
    override fun locationResult(): (Suggestion?, Int) -> Unit = SuggestionSelectedCallback(this)
    override fun backgroundColorListener(): AmbilWarnaDialog.OnAmbilWarnaListener = ClockBackgroundColorListener(this)
    override fun textColorListener(): AmbilWarnaDialog.OnAmbilWarnaListener = ClockTextColorListener(this)

    /**
     * Each LiveData gets its own ClockObserverAdapter; the cast to List<Suggestion> is unchecked,
     * so results must emit that list type.
     */
    override fun observeSearch() {
        @Suppress("UNCHECKED_CAST")
        suggestionViewModel.results.observe(this, ClockObserverAdapter { showSuggestions(it as List<Suggestion>) })
        // The emitted error text is passed on but the toast ignores it.
        suggestionViewModel.error.observe(this, ClockObserverAdapter { ClockSearchErrorToast(this).invoke(it as String) })
        suggestionViewModel.loading.observe(this, ClockObserverAdapter { onLocated.invoke(it) })
    }

    override suspend fun takeMainPlace() {
        refreshCurrentLocation()
    }

    override suspend fun storeConfig(backgroundColor: Int, textColor: Int) {
        // The save is done by ClockWidgetSaveAction; the colours are not passed to it here.
        ClockWidgetSaveAction(this).saveClockWidget()
    }

    /**
     * Fetches the forecast of the widget place and draws the preview. The coroutine is dispatched,
     * not run at once, so a caller that stores the place right after this call is read here.
     */
    override fun updateWidgetPreview() {
        lifecycleScope.launch(Dispatchers.Main) {
            val repository = WeatherApiRepository(WeatherApiProvider.api)
            // When every fetch attempt fails, getWeatherData gives null and the preview is left as
            // it was.
            val weatherResponse = getWeatherData(AppPrefs.loadWidgetLocation().center, repository) ?: return@launch
            updateWidgetPreviewContent(weatherResponse, WeatherIconMapper())
        }
    }

    /** The local time of the place at [center], "HH:mm". */
    suspend fun getLocalTimeForCity(center: String): String = suspendCoroutine { continuation ->
        TimeLookup.getTime(center, LocalTimeForCityCallback(continuation))
    }

    /** The time zone of the place at [center] ("Europe/Kyiv"), for the clocks. */
    suspend fun getLocalTimeZoneForCity(center: String): String = suspendCoroutine { continuation ->
        requestTimeZoneForCity(center, LocalTimeZoneForCityCallback(continuation))
    }

    /** The zone from the weather API's time-zone call; the device's zone when the call fails. */
    private fun requestTimeZoneForCity(center: String, callback: (String) -> Unit) {
        // This scope is not tied to the activity, so the callback still runs after the screen is
        // closed.
        CoroutineScope(Dispatchers.IO).launch {
            val zone = try {
                // Null when the response lists no zone, which falls through to the device zone
                // below.
                TimeZoneRepository(ApiClient.timeZoneApiService).getTimeZone(center).data.timeZone.firstOrNull()?.timeZoneName
            } catch (e: Exception) {
                Log.e("WidgetClockSettings", "No time zone for $center", e)
                null
            }
            // Both paths end here, so the callback always runs exactly once and resumes the
            // continuation once.
            callback(zone ?: TimeZone.getDefault().id)
        }
    }

    // Up to six attempts; waits five seconds after each of the first five failures.
    suspend fun getWeatherData(center: String, repository: WeatherApiRepository): WeatherResponse? {
        var attempt = 0
        while (attempt < 6) {
            try {
                // A successful call returns at once and ends the loop.
                return repository.getWeather(city = center, days = 1)
            } catch (e: Exception) {
                Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)
                // With five waits of 5000 ms, a place that always fails costs 25 seconds of
                // waiting plus six calls; delay lies outside the try, so cancelling the caller
                // during a wait ends the loop.
                if (attempt < 5) delay(5000)
            }
            attempt++
        }
        return null
    }

    companion object {
        @JvmStatic
        fun onEditTextClick(editText: EditText, view: View) {
            // Posting defers the work until the edit text's message queue runs it; the view
            // argument is not used.
            editText.post(SettingsEditTextRunnable(editText, 1))
        }
    }
}

/**
 * Any colour picked here switches the theme to "custom".
 */
private class ClockBackgroundColorListener(
    private val activity: WidgetClockSettingsActivity
) : AmbilWarnaDialog.OnAmbilWarnaListener {

    /**
     * Cancelling keeps the current theme and colours.
     */
    override fun onCancel(dialog: AmbilWarnaDialog?) {
    }

    override fun onOk(dialog: AmbilWarnaDialog?, color: Int) {
        activity.selectedTheme = "custom"
        // The picked colour is stored with the transparency bar's current alpha, then the preview
        // is redrawn.
        activity.customBackgroundColor = activity.setAlpha(color, activity.currentAlpha)
        activity.updateWidgetPreview()
    }
}

/**
 * Shows the fixed search_error text whatever query failed.
 */
private class ClockSearchErrorToast(private val activity: WidgetClockSettingsActivity) : (String) -> Unit {
    override fun invoke(query: String) {
        Toast.makeText(activity, activity.getText(R.string.search_error), Toast.LENGTH_SHORT).show()
    }
}

/**
 * Adapts a lambda to Observer; equality and hashCode go by the wrapped function, so two adapters
 * around the same lambda instance count as one observer.
 */
private class ClockObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
