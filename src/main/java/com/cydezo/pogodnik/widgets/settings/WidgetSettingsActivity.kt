package com.cydezo.pogodnik.widgets.settings

import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.speech.RecognizerIntent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.util.FeatureSuggestionMapper
import app.util.Prefs as AppPrefs
import app.util.SuggestionCallback
import com.cydezo.pogodnik.BaseActivity
import com.cydezo.pogodnik.LocationPermissionRequester
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.adapters.HistoryAdapter
import com.cydezo.pogodnik.adapters.LocationsAdapter
import com.cydezo.pogodnik.adapters.SuggestAdapter
import com.cydezo.pogodnik.api.data.Suggestion
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import locale.LocaleContext
import weather.WeatherDescriptions
import weather.viewmodel.SearchViewModel
import weather.viewmodel.SuggestionsByLocation
import yuku.ambilwarna.AmbilWarnaDialog

/**
 * What the six widget configure screens share. Android starts a screen with EXTRA_APPWIDGET_ID
 * when its widget is placed: the user picks the place (suggestion, history, saved place, main
 * place or device position) and the look (theme, colours, transparency) with a live preview, and
 * Save stores them for that widget id. Each screen names its views and its own pieces; the Java
 * listeners reach a screen through its statics.
 */
abstract class WidgetSettingsActivity : BaseActivity() {
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var suggestionViewModel: SearchViewModel
    lateinit var suggestAdapter: SuggestAdapter
    private lateinit var historyAdapter: HistoryAdapter
    private var isVoiceInput: Boolean = false

    /** "light", "dark" or "custom"; a colour picked in a dialog switches it to "custom". */
    var selectedTheme: String = "light"
    var customBackgroundColor: Int = Color.WHITE
    var customTextColor: Int = Color.BLACK
    /** The background's alpha, 0..255, set with the transparency bar. */
    var currentAlpha: Int = 255
    var mAppWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    /** The screen's place in the shared Java listeners (Now 0, Clock 1, DaysOnly 2, Days 3, HoursOnly 4, Hours 5). */
    protected abstract val screenIndex: Int
    protected abstract val searchField: SearchView
    /** Saved places and history, shown while the search has focus. */
    protected abstract val placesPanel: FrameLayout
    /** The picked place, the preview and the look options. */
    protected abstract val lookPanel: FrameLayout
    protected abstract val placeLabel: TextView
    protected abstract val suggestionsView: RecyclerView
    protected abstract val homeView: View
    protected abstract val homeTextView: TextView
    protected abstract val myPlacesView: View
    protected abstract val myPlacesListView: RecyclerView
    protected abstract val historyListView: RecyclerView
    /** The history block, hidden while it is empty; null where the layout cannot hide it. */
    protected abstract val historyView: View?
    protected abstract val transparencyBar: SeekBar
    /** Shown while the device position is looked up; the location result hides it. */
    protected abstract val locationProgress: View?
    /** Back, main place, device position, voice, light, dark, background colour, text colour, clear history, save. */
    protected abstract val optionViews: List<View>

    protected abstract fun optionListener(index: Int): View.OnClickListener
    protected abstract fun postedTask(index: Int): Runnable
    protected abstract fun cancelSearch(): () -> Unit
    /** The preview wrapper a picked suggestion runs. */
    protected abstract fun suggestionPreview(): () -> Unit
    /** The preview wrapper a picked history or saved place runs. */
    protected abstract fun historyPreview(): () -> Unit
    protected abstract fun locationResult(): (Suggestion?, Int) -> Unit
    protected abstract fun backgroundColorListener(): AmbilWarnaDialog.OnAmbilWarnaListener
    protected abstract fun textColorListener(): AmbilWarnaDialog.OnAmbilWarnaListener
    /** Observes the suggestions, the search errors and the found place through the screen's observer wrapper. */
    protected abstract fun observeSearch()
    protected abstract suspend fun takeMainPlace()
    protected abstract suspend fun storeConfig(backgroundColor: Int, textColor: Int)
    abstract fun updateWidgetPreview()

    /** The place found for the device position, taken as a pick. */
    protected val onLocated: FeatureSuggestionMapper by lazy {
        FeatureSuggestionMapper(0, SuggestionCallback(mAppWidgetId, locationResult()))
    }

    override fun attachBaseContext(newBase: Context?) {
        val langCode = AppPrefs.getLanguage().split("_").first()
        super.attachBaseContext(LocaleContext.wrap(newBase ?: baseContext, langCode))
    }

    /** Runs once the screen's binding is set as the content view. */
    protected fun setupScreen() {
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // Until Save succeeds, leaving the screen cancels the placing of the widget.
        setResult(RESULT_CANCELED, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId))

        // Below Android P the search view's focus is cleared 10 ms after start.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) searchField.postDelayed(postedTask(1), 10L)

        suggestionViewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        observeSearch()

        setupPlaces()
        setupSearch()
        setupTransparency()
        optionViews.forEachIndexed { index, view -> view.setOnClickListener(optionListener(index)) }
    }

    /**
     * The main place (hidden while none is saved, center "London"), the saved places and the
     * history. A tap on a saved or history row stores it as the widget place.
     */
    private fun setupPlaces() {
        val mainLocation = AppPrefs.loadMainLocation()
        if (mainLocation.center == "London") homeView.visibility = View.GONE
        else homeTextView.text = mainLocation.city

        val myLocations = AppPrefs.loadMyLocations()
        if (myLocations.isNotEmpty()) {
            myPlacesView.visibility = View.VISIBLE
            myPlacesListView.adapter = LocationsAdapter(
                myLocations, this, searchField, 0, placesPanel, placeLabel, historyPreview(), suggestionsView, lookPanel
            )
        }

        historyAdapter = HistoryAdapter(
            AppPrefs.loadHistoryLocations(), this, searchField, 0, placesPanel, placeLabel, historyPreview(), suggestionsView, lookPanel
        )
        historyListView.adapter = historyAdapter
        historyView?.visibility = if (historyAdapter.itemCount > 0) View.VISIBLE else View.GONE
    }

    private fun setupSearch() {
        val searchEditText = searchField.findViewById<EditText>(R.id.search_src_text)
        searchEditText.setOnClickListener(SettingsEditTextClickListener(searchEditText, screenIndex))
        searchField.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchField.clearFocus()
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // An empty query hides the suggestions; a picked place ("📍 city") is not searched.
                if (newText.isNullOrEmpty()) suggestionsView.visibility = View.GONE
                else if (!newText.contains("\uD83D\uDCCD")) suggestionViewModel.search(newText)
                return true
            }
        })
        searchField.setOnQueryTextFocusChangeListener(SettingsFocusChangeListener(this, screenIndex))
    }

    private fun setupTransparency() {
        transparencyBar.progress = currentAlpha
        transparencyBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                currentAlpha = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // The preview is drawn again once the bar is let go, not on every step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                updateWidgetPreview()
            }
        })
    }

    /** A fresh list of suggestions for the typed text; a tap on one ends the search and redraws the preview. */
    protected fun showSuggestions(list: List<Suggestion>) {
        suggestAdapter = SuggestAdapter(
            list.toMutableList(), 0, suggestionsView, placeLabel, searchField, this,
            cancelSearch(), suggestionPreview(), lookPanel, placesPanel
        )
        suggestionsView.adapter = suggestAdapter
        suggestionsView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A suggestion tapped in the list (SuggestAdapter) is taken like a found place: "📍 city" in
     * the search, the label, and the place stored as the widget place.
     */
    fun onSuggestionPicked(suggestion: Suggestion, position: Int) {
        locationResult().invoke(suggestion, position)
    }

    /** [color] with its alpha byte replaced by [alpha] (0..255). */
    fun setAlpha(color: Int, alpha: Int): Int =
        Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))

    /** (background, text) colours of the chosen theme; the background carries the chosen alpha. */
    fun getThemeColors(): Pair<Int, Int> = when (selectedTheme) {
        "light" -> setAlpha(ContextCompat.getColor(this, R.color.white), currentAlpha) to ContextCompat.getColor(this, R.color.black)
        "dark" -> setAlpha(ContextCompat.getColor(this, R.color.black), currentAlpha) to ContextCompat.getColor(this, R.color.white)
        else -> setAlpha(customBackgroundColor, currentAlpha) to customTextColor
    }

    /** The select_city prompt: a toast, and the focus back on the search. */
    internal fun promptForCity() {
        Toast.makeText(this, getString(R.string.select_city), Toast.LENGTH_SHORT).show()
        searchField.requestFocus()
    }

    internal fun goBack() {
        finish()
    }

    internal fun chooseMainPlace() {
        lifecycleScope.launch { takeMainPlace() }
    }

    /**
     * The device position, looked up as a place by the geocoding service; the answer comes back
     * through suggestionViewModel.loading.
     */
    internal fun chooseDevicePosition() {
        LocationPermissionRequester(this, this).request(LOCATION_PERMISSION) { _, location ->
            if (location == null) locationResult().invoke(null, mAppWidgetId)
            else {
                locationProgress?.visibility = View.VISIBLE
                lifecycleScope.launch {
                    SuggestionsByLocation(suggestionViewModel, location.first, location.second)(this)
                }
            }
        }
    }

    /** Voice search; the spoken text comes back in onActivityResult. */
    internal fun startVoiceSearch() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, WeatherDescriptions.getSpeechLocale(AppPrefs.getLanguage().split("_").first()))
            putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.hint))
        }
        try {
            startActivityForResult(intent, VOICE_REQUEST)
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(this, "Voice search not supported", Toast.LENGTH_SHORT).show()
        }
    }

    internal fun chooseTheme(theme: String) {
        selectedTheme = theme
        updateWidgetPreview()
    }

    internal fun pickBackgroundColor() {
        AmbilWarnaDialog(this, customBackgroundColor, backgroundColorListener()).show()
    }

    internal fun pickTextColor() {
        AmbilWarnaDialog(this, customTextColor, textColorListener()).show()
    }

    internal fun clearHistory() {
        AppPrefs.saveHistoryLocations(emptyList())
        historyAdapter.inputs = emptyList()
        historyAdapter.notifyDataSetChanged()
        historyView?.visibility = View.GONE
    }

    /** Save with the colours of the chosen theme. */
    internal fun saveSettings() {
        lifecycleScope.launch {
            val (backgroundColor, textColor) = getThemeColors()
            storeConfig(backgroundColor, textColor)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == VOICE_REQUEST && resultCode == RESULT_OK && data != null) {
            val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (!results.isNullOrEmpty()) {
                // The flag keeps this focus gain from clearing the spoken query.
                isVoiceInput = true
                searchField.requestFocus()
                searchField.setQuery(results[0], false)
                isVoiceInput = false
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION && grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            chooseDevicePosition()
        }
    }

    companion object {
        private const val VOICE_REQUEST = 1000
        private const val LOCATION_PERMISSION = 2

        // The statics the Java listeners of every screen call (<Screen>ClickListener, <Screen>Runnable,
        // SettingsEditTextRunnable, SettingsFocusChangeListener); Java finds them through the screen's class.

        @JvmStatic
        fun onBackClick(activity: WidgetSettingsActivity, view: View) = activity.goBack()

        @JvmStatic
        fun onMainPlaceClick(activity: WidgetSettingsActivity, view: View) = activity.chooseMainPlace()

        @JvmStatic
        fun onDevicePositionClick(activity: WidgetSettingsActivity, view: View) = activity.chooseDevicePosition()

        @JvmStatic
        fun onVoiceClick(activity: WidgetSettingsActivity, view: View) = activity.startVoiceSearch()

        @JvmStatic
        fun onLightThemeClick(activity: WidgetSettingsActivity, view: View) = activity.chooseTheme("light")

        @JvmStatic
        fun onDarkThemeClick(activity: WidgetSettingsActivity, view: View) = activity.chooseTheme("dark")

        @JvmStatic
        fun onBackgroundColorClick(activity: WidgetSettingsActivity, view: View) = activity.pickBackgroundColor()

        @JvmStatic
        fun onTextColorClick(activity: WidgetSettingsActivity, view: View) = activity.pickTextColor()

        @JvmStatic
        fun onClearHistoryClick(activity: WidgetSettingsActivity, view: View) = activity.clearHistory()

        @JvmStatic
        fun onSaveClick(activity: WidgetSettingsActivity, view: View) = activity.saveSettings()

        /** Posted by the save when no place is picked. */
        @JvmStatic
        fun showSelectCityPrompt(activity: WidgetSettingsActivity) = activity.promptForCity()

        @JvmStatic
        fun clearSearchFocus(activity: WidgetSettingsActivity) = activity.searchField.clearFocus()

        @JvmStatic
        fun clearSearchQuery(activity: WidgetSettingsActivity) = activity.searchField.setQuery("", false)

        /** A tap on the search text brings the keyboard up. */
        @JvmStatic
        fun showKeyboard(editText: EditText) {
            val inputMethodManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }

        /** While the search has focus the places take the place of the preview and the look options. */
        @JvmStatic
        fun onInputFocusChange(activity: WidgetSettingsActivity, view: View, hasFocus: Boolean) {
            activity.placesPanel.visibility = if (hasFocus) View.VISIBLE else View.GONE
            activity.lookPanel.visibility = if (hasFocus) View.GONE else View.VISIBLE
            // Typed focus clears the pin-prefixed query; voice focus keeps the spoken text.
            if (hasFocus && !activity.isVoiceInput) view.post(activity.postedTask(2))
        }
    }
}
