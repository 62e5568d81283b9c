/*
 * Runs the place search screen. onCreate reads the action, hooks the view model's results, error
 * and loading streams to their handlers, then fills the header, the search field and the place
 * lists. The companion functions take the activity as an argument and work on its binding,
 * adapters and isVoiceInput flag. A spoken query comes back through onActivityResult, and the
 * device position through the permission answer and then the loading stream. Going back starts the
 * weather screen and finishes this one.
 */
package com.cydezo.pogodnik

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.binding.ActivitySearchBinding
import app.ui.handlers.FocusDispatcher
import app.ui.handlers.SearchActionRunnable
import app.ui.handlers.SearchClickListener
import app.ui.handlers.SearchQueryListener
import app.ui.handlers.SearchResultHandler
import app.ui.handlers.SuggestionSelectionHandler
import app.util.FeatureSuggestionMapper
import app.util.Prefs
import app.util.SuggestionCallback

import com.cydezo.pogodnik.adapters.HistoryAdapter
import com.cydezo.pogodnik.adapters.LocationsAdapter
import com.cydezo.pogodnik.adapters.SuggestAdapter

import kotlinx.coroutines.launch

import locale.LocaleContext

import weather.WeatherDescriptions
import weather.viewmodel.SearchViewModel
import weather.viewmodel.SuggestionsByLocation

/**
 * Place search, opened by the weather screen with the "action" extra as a String: "1" opens the
 * weather for the pick, "4" makes it the main place, "5" adds it to the saved places.
 */
class SearchActivity : BaseActivity() {
    lateinit var binding: ActivitySearchBinding
    lateinit var suggestionViewModel: SearchViewModel
    lateinit var suggestAdapter: SuggestAdapter
    @JvmField
    var action: Int = 1
    /**
     * True only while onActivityResult focuses the field and sets the spoken text;
     * onSearchFocusChange reads it.
     */
    private var isVoiceInput: Boolean = false
    /**
     * Built in setupPlaces and emptied in place by onClearHistoryClick.
     */
    private lateinit var historyAdapter: HistoryAdapter

    override fun attachBaseContext(newBase: Context?) {
        // Only the part before the first underscore is used: "sr_RS" gives "sr", and a value
        // without an underscore is used whole.
        val langCode = Prefs.getLanguage().split("_").first()
        // Wrapping here, before onCreate, makes every resource this screen loads follow the saved
        // language; a null newBase falls back to baseContext.
        super.attachBaseContext(LocaleContext.wrap(newBase ?: baseContext, langCode))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing or non-numeric extra gives 1. Its value is copied into SuggestionCallback and
        // both place adapters when they are built below, so it must be set before them.
        action = intent.getStringExtra("action")?.toIntOrNull() ?: 1

        // Below Android P the search view's focus is cleared 10 ms after start.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) binding.filterSearch.postDelayed(SearchActionRunnable(this, 0), 10L)

        // ViewModelProvider keeps one SearchViewModel for this activity across configuration
        // changes.
        suggestionViewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        suggestionViewModel.results.observe(this) { SearchResultHandler(this, 0).invoke(it) }
        // Registered once here, not by the query listener on every keystroke.
        suggestionViewModel.error.observe(this) { SearchResultHandler(this, 1).invoke(it) }
        // The place found for the device position is taken as a pick.
        val onLocated = FeatureSuggestionMapper(0, SuggestionCallback(action, SuggestionSelectionHandler(this, 1)))
        // Each loading value first hides the sync bar that onCurrentCityClick showed, then goes to
        // onLocated.
        suggestionViewModel.loading.observe(this) {
            binding.syncBar.visibility = View.GONE
            onLocated.invoke(it)
        }

        setupHeader()
        setupSearch()
        setupPlaces()

        binding.menuButton.setOnClickListener(SearchClickListener(this, 3))
        binding.titleText.setOnClickListener(SearchClickListener(this, 2))
        binding.logoImage.setOnClickListener(SearchClickListener(this, 2))
        binding.closeButton.setOnClickListener(SearchClickListener(this, 5))
    }

    /**
     * Also handed to both place adapters as a lambda, so the header can be set back to the search
     * title from there.
     */
    fun setupHeader() = with(binding.toolbar) {
        regionTv.visibility = View.GONE
        cityTv.text = getText(R.string.search_title)
        actionIb.setImageResource(R.drawable.ic_back)
        actionIb.setOnClickListener(SearchClickListener(this@SearchActivity, 0))
        // INVISIBLE, unlike GONE, keeps the button's layout space.
        searchIb.visibility = View.INVISIBLE
    }

    private fun setupSearch() {
        val searchView = binding.filterSearch
        searchView.setOnQueryTextListener(SearchQueryListener(this))
        searchView.setOnQueryTextFocusChangeListener(FocusDispatcher(this, 1))
    }

    /**
     * The main place (hidden while none is saved, center "London"), the saved places and the
     * history. A tap on a row runs the pick for this screen's action.
     */
    private fun setupPlaces() {
        val mainLocation = Prefs.loadMainLocation()
        if (mainLocation.center == "London") binding.footerFrame.visibility = View.GONE
        else {
            binding.footerText.text = mainLocation.city
            binding.footerFrame.setOnClickListener(SearchClickListener(this, 4))
        }

        val myLocations = Prefs.loadMyLocations()
        // With no saved places the side section keeps the visibility its layout gives it and gets
        // no adapter.
        if (myLocations.isNotEmpty()) {
            binding.sideLayout.visibility = View.VISIBLE
            binding.sideList.adapter = LocationsAdapter(
                myLocations,
                this,
                binding.filterSearch,
                action,
                binding.headerFrame,
                binding.emptyText,
                { setupHeader() },
                binding.overlayList,
                binding.sideFrame
            )
        }

        historyAdapter = HistoryAdapter(
            Prefs.loadHistoryLocations(),
            this,
            binding.filterSearch,
            action,
            binding.headerFrame,
            binding.emptyText,
            { setupHeader() },
            binding.overlayList,
            binding.sideFrame
        )
        binding.bodyList.adapter = historyAdapter
        // The history section shows only when the stored history has at least one row.
        binding.bodyLayout.isVisible = historyAdapter.itemCount > 0
    }

    private fun openWeather() {
        startActivity(Intent(this, MainActivity::class.java))
        // finish removes this screen, so back from the weather screen does not return here.
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful answer to the voice request that carries data can hold spoken results.
        if (requestCode == VOICE_REQUEST && resultCode == RESULT_OK && data != null) {
            val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (!results.isNullOrEmpty()) {
                // The flag keeps this focus gain from clearing the spoken query.
                isVoiceInput = true
                binding.filterSearch.requestFocus()
                // The first result is taken; false sets the text without submitting the query.
                binding.filterSearch.setQuery(results[0], false)
                isVoiceInput = false
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request asks for both fine and coarse location, and either one granted is enough to
        // try again.
        if (requestCode == LOCATION_PERMISSION && grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            // This second call finds the permission and goes on to the position; the view argument
            // is not read by onCurrentCityClick.
            onCurrentCityClick(this, binding.menuButton)
        }
    }

    /**
     * Back goes to the weather screen, which finished itself when it opened this one.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed finishes this screen; openWeather then starts the weather screen.
        openWeather()
    }

    companion object {
        /**
         * These codes are how onActivityResult and onRequestPermissionsResult recognise this
         * screen's own requests.
         */
        private const val VOICE_REQUEST = 1000
        private const val LOCATION_PERMISSION = 2

        @JvmStatic
        fun onSearchFocusChange(activity: SearchActivity, view: View, hasFocus: Boolean) {
            if (hasFocus) {
                // Gaining focus shows the header frame; losing focus leaves it as it is.
                activity.binding.headerFrame.visibility = View.VISIBLE
                // Typed focus clears the pin-prefixed query; voice focus keeps the spoken text.
                if (!activity.isVoiceInput) view.post(SearchActionRunnable(activity, 1))
            }
        }

        @JvmStatic
        fun clearSearchFocus(activity: SearchActivity) {
            activity.binding.filterSearch.clearFocus()
        }

        @JvmStatic
        fun resetSearchQuery(activity: SearchActivity) {
            activity.binding.filterSearch.setQuery("", false)
        }

        @JvmStatic
        fun onBackClick(activity: SearchActivity, view: View) {
            // view is not read; the back button and the back key both end in openWeather.
            activity.openWeather()
        }

        @JvmStatic
        fun requestVoiceSearch(activity: SearchActivity, view: View) {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                // The recognizer's language comes from the same language prefix that
                // attachBaseContext uses.
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, WeatherDescriptions.getSpeechLocale(Prefs.getLanguage().split("_").first()))
                putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.hint))
            }
            try {
                // With no app to handle speech recognition the start throws, and a toast says so
                // instead.
                activity.startActivityForResult(intent, VOICE_REQUEST)
            } catch (_: ActivityNotFoundException) {
                Toast.makeText(activity, "Voice search not supported", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun onClearHistoryClick(activity: SearchActivity, view: View) {
            // Clears the stored history first, then empties the shown list and hides its section,
            // so both agree without a reload.
            Prefs.saveHistoryLocations(emptyList())
            activity.historyAdapter.inputs = emptyList()
            activity.historyAdapter.notifyDataSetChanged()
            activity.binding.bodyLayout.visibility = View.GONE
        }

        /**
         * The device position, looked up as a place by the geocoding service; the answer comes
         * back through suggestionViewModel.loading.
         */
        @JvmStatic
        fun onCurrentCityClick(activity: SearchActivity, view: View) {
            // The activity serves as both the Activity that asks for permission and the Context;
            // the address is ignored and only the coordinates are used.
            LocationPermissionRequester(activity, activity).request(LOCATION_PERMISSION) { _, location ->
                if (location == null) SuggestionSelectionHandler(activity, 1).invoke(null, activity.action)
                else {
                    // Shown while the lookup runs; the loading observer hides it again.
                    activity.binding.syncBar.visibility = View.VISIBLE
                    // lifecycleScope cancels the lookup if the activity is destroyed first.
                    activity.lifecycleScope.launch(
                        block = SuggestionsByLocation(activity.suggestionViewModel, location.first, location.second)
                    )
                }
            }
        }

        /**
         * The main place is taken as a pick.
         */
        @JvmStatic
        fun onLocationButtonClick(activity: SearchActivity, view: View) {
            // Passes the stored main place and this screen's action to the same handler that gets
            // null when no position is found.
            SuggestionSelectionHandler(activity, 1).invoke(Prefs.loadMainLocation(), activity.action)
        }
    }
}
