/*
 * Runs the configure screen of the current-weather widget on top of the shared settings base. Its
 * overrides give the base this layout's views, a screen index of 0, and the listeners, posted
 * tasks and callbacks built around this activity. Search results, errors and located places reach
 * the screen through view-model observers. The preview reads the stored widget place, fetches its
 * forecast and draws it, while saving passes the chosen colours on.
 */
package com.cydezo.pogodnik.widgets.settings

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityNowWidgetSettingsBinding
import app.util.Prefs as AppPrefs
import app.util.TimeLookup
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.api.search.FeatureCollection
import icons.WeatherIconMapper
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.WeatherApiProvider
import network.WeatherApiRepository
import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Configure screen of the current-weather widget.
 */
class NowWidgetSettingsActivity : WidgetSettingsActivity() {
    lateinit var binding: ActivityNowWidgetSettingsBinding

    /**
     * 0 marks this screen; the clock screen uses 1 and the days-only screen 2, and the same value
     * goes to the edit-text runnable below.
     */
    override val screenIndex: Int get() = 0
    override val searchField: SearchView get() = binding.searchView
    override val placesPanel: FrameLayout get() = binding.locationPlaceholder
    override val lookPanel: FrameLayout get() = binding.locationContent
    override val placeLabel: TextView get() = binding.cityNameText
    override val suggestionsView: RecyclerView get() = binding.suggestionsList
    override val homeView: View get() = binding.homeButton
    override val homeTextView: TextView get() = binding.homeText
    override val myPlacesView: View get() = binding.myLocationsLayout
    override val myPlacesListView: RecyclerView get() = binding.myLocationsList
    override val historyListView: RecyclerView get() = binding.historyList
    /**
     * This layout has a history section, unlike the clock and days-only screens, which return null
     * here.
     */
    override val historyView: View? get() = binding.historyLayout
    override val transparencyBar: SeekBar get() = binding.transparencySeekBar
    /**
     * No progress view on this layout, while the other two screens each give one.
     */
    override val locationProgress: View? get() = null
    override val optionViews: List<View>
        get() = with(binding) { listOf(backButton, homeButton, locationButton, voiceButton, lightThemeRow, darkThemeRow, backgroundColorButton, textColorButton, clearHistoryButton, saveButton) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before setupScreen, because every view getter above reads it, and a
        // lateinit read before assignment throws.
        binding = ActivityNowWidgetSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupScreen()
    }

    override fun optionListener(index: Int): View.OnClickListener = NowWidgetClickListener(this, index)
    override fun postedTask(index: Int): Runnable = NowWidgetRunnable(this, index)
    override fun cancelSearch(): () -> Unit = CancelSearchAction(this)
    /**
     * Picking a suggestion and picking a history entry both redraw through the same preview
     * action.
     */
    override fun suggestionPreview(): () -> Unit = UpdatePreviewAction(this)
    override fun historyPreview(): () -> Unit = UpdatePreviewAction(this)
    override fun locationResult(): (Suggestion?, Int) -> Unit = SuggestionSelectedHandler(this)
    override fun backgroundColorListener(): AmbilWarnaDialog.OnAmbilWarnaListener = BackgroundColorListener(this)
    override fun textColorListener(): AmbilWarnaDialog.OnAmbilWarnaListener = TextColorListener(this)

    override fun observeSearch() {
        suggestionViewModel.results.observe(this, ObserverAdapter<List<Suggestion>> { showSuggestions(it) })
        suggestionViewModel.error.observe(this, ObserverAdapter(SearchErrorToast(this)))
        // The loading stream carries the located FeatureCollection, or null, and it is handed to
        // onLocated unchanged.
        suggestionViewModel.loading.observe(this, ObserverAdapter<FeatureCollection?> { onLocated.invoke(it) })
    }

    override suspend fun takeMainPlace() {
        applyMainLocation()
    }

    override suspend fun storeConfig(backgroundColor: Int, textColor: Int) {
        // Note the order: saveWidgetSelection takes the text colour first and the background
        // colour second.
        saveWidgetSelection(textColor, backgroundColor)
    }

    /**
     * Fetches the forecast of the widget place and draws the preview. The coroutine is dispatched,
     * not run at once, so a caller that stores the place right after this call is read here.
     */
    override fun updateWidgetPreview() {
        lifecycleScope.launch(Dispatchers.Main) {
            val repository = WeatherApiRepository(WeatherApiProvider.api)
            // Without a forecast the coroutine ends here and nothing is drawn.
            val weatherResponse = getWeatherData(AppPrefs.loadWidgetLocation().center, repository) ?: return@launch
            applyWeatherPreview(weatherResponse, WeatherIconMapper())
        }
    }

    /** The local time of the place at [center], "HH:mm". */
    suspend fun getLocalTimeForCity(center: String): String = suspendCoroutine { continuation ->
        TimeLookup.getTime(center, LocalTimeCallback(continuation))
    }

    /** The forecast of the place at [center], tried up to six times. */
    suspend fun getWeatherData(center: String, repository: WeatherApiRepository): WeatherResponse? =
        fetchWeatherData(repository, center)

    companion object {
        // JvmStatic exposes this as a real static method to Java callers.
        @JvmStatic
        fun onEditTextClick(editText: EditText, view: View) {
            // Posting runs the runnable later on the UI thread, after the current pass; index 0
            // matches screenIndex.
            editText.post(SettingsEditTextRunnable(editText, 0))
        }
    }
}
