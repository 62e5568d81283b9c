/*
 * Drives the configure screen of a widget that shows hours only, built on WidgetSettingsActivity
 * in the same way as the days screen. Overridden properties give the base class the views of this
 * binding, and factory methods give it handler objects bound to this activity. onCreate inflates
 * the binding before setupScreen, which reads those properties. A preview request reads the stored
 * widget location, fetches the forecast through getWeatherData, which tries up to six times, and
 * hands the result to updatePreviewList. The two colour listeners switch the theme to custom and
 * redraw the preview, so a picked colour is seen at once.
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
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityWidgetHoursOnlySettingsBinding
import app.util.Prefs as AppPrefs
import app.util.TimeLookup
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.adapters.HourlyWeatherAdapter
import com.cydezo.pogodnik.api.data.DisplayableHourly
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.api.search.FeatureCollection
import icons.WeatherIconMapper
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
import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Configure screen of the hours-only widget.
 */
class WidgetHoursOnlySettingsActivity : WidgetSettingsActivity() {
    /**
     * Set in onCreate; any view property read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityWidgetHoursOnlySettingsBinding

    /**
     * Kept equal to the 4 passed to SettingsEditTextRunnable in onEditTextClick.
     */
    override val screenIndex: Int get() = 4
    override val searchField: SearchView get() = binding.searchView
    override val placesPanel: FrameLayout get() = binding.noLocationLayout
    override val lookPanel: FrameLayout get() = binding.locationLayout
    override val placeLabel: TextView get() = binding.cityText
    override val suggestionsView: RecyclerView get() = binding.suggestionsList
    override val homeView: View get() = binding.homeButton
    override val homeTextView: TextView get() = binding.homeText
    override val myPlacesView: View get() = binding.myLocationsLayout
    override val myPlacesListView: RecyclerView get() = binding.myLocationsList
    override val historyListView: RecyclerView get() = binding.historyList
    /**
     * Unlike the days screen, this one supplies a history container and no location progress view.
     */
    override val historyView: View? get() = binding.historyLayout
    override val transparencyBar: SeekBar get() = binding.transparencySeekBar
    override val locationProgress: View? get() = null
    /**
     * A new list is built on every read, in the order written.
     */
    override val optionViews: List<View>
        get() = with(binding) { listOf(backButton, homeButton, locationButton, voiceButton, lightThemeRow, darkThemeRow, backgroundColorButton, textColorButton, clearHistoryButton, saveButton) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to precede setupScreen, because the view properties dereference binding.
        binding = ActivityWidgetHoursOnlySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupScreen()
    }

    override fun optionListener(index: Int): View.OnClickListener = WidgetHoursOnlyClickListener(this, index)
    override fun postedTask(index: Int): Runnable = WidgetHoursOnlyRunnable(this, index)
    override fun cancelSearch(): () -> Unit = HoursOnlyCancelSearchAction(this)
    override fun suggestionPreview(): () -> Unit = UpdatePreviewAction(this)
    override fun historyPreview(): () -> Unit = UpdatePreviewAction(this)
    override fun locationResult(): (Suggestion?, Int) -> Unit = SuggestionSelectedListener(this)
    override fun backgroundColorListener(): AmbilWarnaDialog.OnAmbilWarnaListener = HoursOnlyBackgroundColorListener(this)
    override fun textColorListener(): AmbilWarnaDialog.OnAmbilWarnaListener = HoursOnlyTextColorListener(this)

    override fun observeSearch() {
        // The observer delivers Any?, so the cast to List<Suggestion> is unchecked, and a wrong
        // element type fails only when it is used.
        @Suppress("UNCHECKED_CAST")
        suggestionViewModel.results.observe(this, HoursOnlyFunctionObserver { showSuggestions(it as List<Suggestion>) })
        // The value is cast to a nullable String, so a null error still reaches the toast, which
        // shows a fixed text either way.
        suggestionViewModel.error.observe(this, HoursOnlyFunctionObserver { HoursOnlySearchErrorToast(this).invoke(it as String?) })
        suggestionViewModel.loading.observe(this, HoursOnlyFunctionObserver { onLocated.invoke(it) })
    }

    override suspend fun takeMainPlace() {
        restoreMainLocation()
    }

    override suspend fun storeConfig(backgroundColor: Int, textColor: Int) {
        // Argument order flips here: the background colour comes in first, but saveWidgetAndClose
        // receives the text colour first.
        saveWidgetAndClose(textColor, backgroundColor)
    }

    /**
     * Fetches the forecast of the widget place and draws the preview. The coroutine is dispatched,
     * not run at once, so a caller that stores the place right after this call is read here.
     */
    override fun updateWidgetPreview() {
        // Bound to lifecycleScope, so a preview that is still retrying stops when the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            val repository = WeatherApiRepository(WeatherApiProvider.api)
            // If every attempt fails, the coroutine returns early and the preview is left
            // unchanged.
            val weatherResponse = getWeatherData(AppPrefs.loadWidgetLocation().center, repository) ?: return@launch
            updatePreviewList(weatherResponse)
        }
    }

    /** The local time of the place at [center], "HH:mm". */
    suspend fun getLocalTimeForCity(center: String): String = suspendCoroutine { continuation ->
        TimeLookup.getTime(center, HoursOnlyLocalTimeCallback(continuation))
    }

    /** The hours of the preview, in the text colour of the theme. */
    fun updateRecyclerView(hourly: List<DisplayableHourly>, textColor: Int) {
        // Each call sets a new adapter instead of updating the old one.
        binding.hourlyList.adapter = HourlyWeatherAdapter(this, hourly, WeatherIconMapper(), textColor)
    }

    /**
     * Получение данных о погоде с повторными попытками
     *
     * Пытается получить данные до 6 раз с интервалом 5 секунд.
     *
     * @param repository репозиторий погоды
     * @param center запрос для получения погоды
     * @return данные о погоде или null при неудаче
     */
    suspend fun getWeatherData(
        center: String,
        repository: WeatherRepository
    ): WeatherResponse? {

        // Attempts run from 0 to 5, and a 5-second wait follows failures 0 to 4, so six failures
        // spend 25 seconds waiting in total.
        repeat(6) { attempt ->
            try {
                // Because repeat is inline, this return exits getWeatherData at the first success;
                // the forecast type is fixed at 1 here.
                return repository.getWeather(center, 1)
            } catch (e: Exception) {
                Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)
                // There is no wait after attempt 5, since no retry follows it.
                if (attempt < 5) {
                    delay(5000)
                }
            }
        }

        // Reached only after six failures.
        return null
    }

    companion object {
        @JvmStatic
        fun onEditTextClick(editText: EditText, view: View) {
            // post runs the runnable later from the view's message queue, after the current event.
            editText.post(SettingsEditTextRunnable(editText, 4))
        }
    }
}

/**
 * Обработчик локального времени
 */
private class HoursOnlyLocalTimeCallback(
    private val continuation: Continuation<String>
) : (String) -> Unit {
    /**
     * Resumes getLocalTimeForCity with the time string. The continuation accepts one resume, so a
     * second callback would throw IllegalStateException.
     */
    override fun invoke(localTime: String) {
        continuation.resume(localTime)
    }
}

/**
 * Обработчик выбора цвета фона
 */
private class HoursOnlyBackgroundColorListener(
    private val activity: WidgetHoursOnlySettingsActivity
) : yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener {
    override fun onOk(
        dialog: AmbilWarnaDialog?,
        color: Int
    ) {
        // Picking either custom colour moves the theme to custom.
        activity.selectedTheme = "custom"
        // The picked colour gets the current alpha through setAlpha, so the transparency set on
        // the seek bar is kept.
        activity.customBackgroundColor = activity.setAlpha(color, activity.currentAlpha)
        activity.updateWidgetPreview()
    }

    /**
     * Cancelling leaves the theme, the colours and the preview as they were.
     */
    override fun onCancel(dialog: AmbilWarnaDialog?) {
        // Dialog cancelled
    }
}

/**
 * Обработчик выбора цвета текста
 */
private class HoursOnlyTextColorListener(
    private val activity: WidgetHoursOnlySettingsActivity
) : yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener {
    override fun onOk(
        dialog: AmbilWarnaDialog?,
        color: Int
    ) {
        activity.selectedTheme = "custom"

        // The text colour is stored as picked, with no alpha change, unlike the background colour.
        activity.customTextColor = color

        // The redraw is launched asynchronously, so this returns before the preview changes.
        activity.updateWidgetPreview()
    }

    override fun onCancel(dialog: AmbilWarnaDialog?) {
        // Dialog cancelled
    }
}

/**
 * Отмена текущего поиска
 */
private class HoursOnlyCancelSearchAction(
    private val activity: WidgetHoursOnlySettingsActivity
) : () -> Unit {
    override fun invoke() {
        // Passing null is the same as calling cancel() with no cause; when no job exists, nothing
        // happens.
        activity.suggestionViewModel.searchJob?.cancel(null)
    }
}

private class HoursOnlySearchErrorToast(private val activity: WidgetHoursOnlySettingsActivity) : Function1<String?, Unit> {
    /**
     * The error text from the view model is ignored; the toast always shows R.string.search_error.
     */
    override fun invoke(it: String?) {
        Toast.makeText(activity, activity.getText(R.string.search_error), Toast.LENGTH_SHORT).show()
    }

}

/**
 * Adapts a lambda to Observer<Any?> so that the observe calls can take plain functions.
 */
private class HoursOnlyFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two adapters are equal when they wrap the same function, which keeps equals consistent with
     * hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
