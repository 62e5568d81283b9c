/*
 * Runs the configure screen of the days-only widget on top of the shared settings base, giving it
 * this layout's views and the days-only listeners, tasks and callbacks. A picked suggestion is
 * shown in the search field and title, dropped from history and stored as the widget place in
 * AppPrefs. The preview reads that stored place, fetches its forecast and hands the result, null
 * included, to updateDaysOnlyPreview, which themes the header and fills the day list through
 * updateRecyclerView. The local time lookup is bridged from a callback into a suspend call.
 */
package com.cydezo.pogodnik.widgets.settings

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityWidgetDaysOnlySettingsBinding
import app.util.Prefs as AppPrefs
import app.util.TimeLookup
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.adapters.DailyWeatherAdapter
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.api.data.WidgetLocation
import com.cydezo.pogodnik.api.search.FeatureCollection
import icons.WeatherIconMapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.WeatherApiProvider
import network.WeatherApiRepository
import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Configure screen of the days-only widget.
 */
class WidgetDaysOnlySettingsActivity : WidgetSettingsActivity() {
    lateinit var binding: ActivityWidgetDaysOnlySettingsBinding

    /**
     * 2 marks this screen, and the same index goes to the edit-text runnable below.
     */
    override val screenIndex: Int get() = 2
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
     * No history section on this layout, while the current-weather screen gives one.
     */
    override val historyView: View? get() = null
    override val transparencyBar: SeekBar get() = binding.seekBar
    override val locationProgress: View? get() = binding.progressOne
    override val optionViews: List<View>
        get() = with(binding) { listOf(rowTwo, frameTwo, actionButton, menuButton, rowThree, rowOne, firstButton, thirdButton, iconImage, secondButton) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWidgetDaysOnlySettingsBinding.inflate(layoutInflater)
        // binding must exist before setupScreen, since every view getter above reads it.
        setContentView(binding.root)
        setupScreen()
    }

    override fun optionListener(index: Int): View.OnClickListener = WidgetDaysOnlyClickListener(this, index)
    override fun postedTask(index: Int): Runnable = WidgetDaysOnlyRunnable(this, index)
    override fun cancelSearch(): () -> Unit = DaysOnlyCancelSearchAction(this)
    override fun suggestionPreview(): () -> Unit = UpdatePreviewAction(this)
    override fun historyPreview(): () -> Unit = UpdatePreviewAction(this)
    override fun locationResult(): (Suggestion?, Int) -> Unit = DaysOnlySuggestionSelectedHandler(this)
    override fun backgroundColorListener(): AmbilWarnaDialog.OnAmbilWarnaListener = DaysOnlyBackgroundColorListener(this)
    override fun textColorListener(): AmbilWarnaDialog.OnAmbilWarnaListener = DaysOnlyTextColorListener(this)

    override fun observeSearch() {
        // The observers take Any?, so each value is cast; the List cast checks only that the value
        // is a List, not its element type, and a non-String error throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        suggestionViewModel.results.observe(this, FunctionObserver { showSuggestions(it as List<Suggestion>) })
        suggestionViewModel.error.observe(this, FunctionObserver { DaysOnlySearchErrorToast(this).invoke(it as String) })
        suggestionViewModel.loading.observe(this, FunctionObserver { onLocated.invoke(it) })
    }

    override suspend fun takeMainPlace() {
        loadSelectedCity()
    }

    override suspend fun storeConfig(backgroundColor: Int, textColor: Int) {
        saveWidget()
    }

    /**
     * Fetches the forecast of the widget place and draws the preview. The coroutine is dispatched,
     * not run at once, so a caller that stores the place right after this call is read here.
     */
    override fun updateWidgetPreview() {
        lifecycleScope.launch(Dispatchers.Main) {
            val repository = WeatherApiRepository(WeatherApiProvider.api)
            // Unlike the other screens, a null forecast is still passed on, so the title is set,
            // the progress hidden and the header themed; only the day list waits for data.
            updateDaysOnlyPreview(this@WidgetDaysOnlySettingsActivity, getWeatherData(AppPrefs.loadWidgetLocation().center, repository))
        }
    }

    /** The local time of the place at [center], "HH:mm". */
    suspend fun getLocalTimeForCity(center: String): String = suspendCoroutine { continuation ->
        TimeLookup.getTime(center, DaysOnlyLocalTimeCallback(continuation))
    }

    /** The days of the preview, in the text colour of the theme; without a forecast the list stays. */
    fun updateRecyclerView(weatherResponse: WeatherResponse?, textColor: Int) {
        if (weatherResponse == null) return
        // A new adapter on each call rebinds the whole list with the given text colour.
        binding.listFour.adapter = DailyWeatherAdapter(this, WeatherIconMapper(), weatherResponse, textColor)
    }

    companion object {
        @JvmStatic
        fun onEditTextClick(editText: EditText, view: View) {
            // Posting runs the runnable after the current UI pass; index 2 matches screenIndex.
            editText.post(SettingsEditTextRunnable(editText, 2))
        }
    }
}

/**
 * Resumes getLocalTimeForCity with the looked-up time; a continuation may be resumed only once, so
 * a second call would throw IllegalStateException.
 */
private class DaysOnlyLocalTimeCallback(
    private val continuation: Continuation<String>
) : (String) -> Unit {

    override fun invoke(localTime: String) {
        continuation.resume(localTime)
    }
}

private class DaysOnlyCancelSearchAction(
    private val activity: WidgetDaysOnlySettingsActivity
) : () -> Unit {

    override fun invoke() {
        // Does nothing when no search job was started, because of the safe call.
        activity.suggestionViewModel.searchJob?.cancel()
    }
}

private class DaysOnlySuggestionSelectedHandler(
    private val activity: WidgetDaysOnlySettingsActivity
) : (Suggestion?, Int) -> Unit {

    /**
     * A null suggestion only shows the no-internet toast, and nothing is stored.
     */
    override fun invoke(suggestion: Suggestion?, position: Int) {
        // The spinner is hidden on both outcomes.
        activity.binding.progressOne.visibility = View.GONE
        if (suggestion != null) {
            // The pin prefix is the same marker the clock save step looks for, and passing false
            // fills the field without submitting the query.
            activity.binding.searchView.setQuery("\uD83D\uDCCD ${suggestion.city}", false)
            val searchEditText = activity.binding.searchView.findViewById<EditText>(
                R.id.search_src_text
            )
            // Puts the cursor at the start, so the beginning of a long name stays in view.
            searchEditText.setSelection(0)
            AppPrefs.removeHistoryLocation(suggestion)
            activity.binding.titleText.text = suggestion.city
            activity.binding.searchView.clearFocus()
            // Launched before the place is stored below; Dispatchers.Main only dispatches, so the
            // coroutine starts after this handler returns and reads the new place.
            activity.updateWidgetPreview()

            // countryCode!! throws NullPointerException when the suggestion has no country code,
            // and then the place is not stored.
            val userLocation = WidgetLocation(
                city = suggestion.city,
                region = suggestion.region,
                center = suggestion.center,
                countryCode = suggestion.countryCode!!
            )
            AppPrefs.saveWidgetLocation(userLocation)
        } else {
            Toast.makeText(
                activity,
                activity.getString(R.string.no_internet_title),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
