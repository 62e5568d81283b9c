package com.cydezo.pogodnik.widgets.settings

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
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
import app.binding.ActivityWidgetHoursSettingsBinding
import app.util.Prefs as AppPrefs
import app.util.TimeLookup
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.adapters.HourlyWeatherAdapter
import com.cydezo.pogodnik.api.data.DisplayableHourly
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.cydezo.pogodnik.api.data.WidgetLocation
import com.cydezo.pogodnik.api.search.FeatureCollection
import com.cydezo.pogodnik.widgets.HoursWidget
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import icons.WeatherIconMapper
import java.util.TimeZone
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import scheduling.scheduleWidgetUpdates
import network.WeatherApiProvider
import network.WeatherApiRepository
import network.WeatherApiRepository as WeatherRepository
import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Configure screen of the hours widget.
 */
class WidgetHoursSettingsActivity : WidgetSettingsActivity() {
    lateinit var binding: ActivityWidgetHoursSettingsBinding

    override val screenIndex: Int get() = 5
    override val searchField: SearchView get() = binding.searchView
    override val placesPanel: FrameLayout get() = binding.locationPlaceholder
    override val lookPanel: FrameLayout get() = binding.selectedLocationView
    override val placeLabel: TextView get() = binding.cityTitle
    override val suggestionsView: RecyclerView get() = binding.suggestionsList
    override val homeView: View get() = binding.homeButton
    override val homeTextView: TextView get() = binding.homeText
    override val myPlacesView: View get() = binding.myLocationsLayout
    override val myPlacesListView: RecyclerView get() = binding.myLocationsList
    override val historyListView: RecyclerView get() = binding.historyList
    override val historyView: View? get() = binding.historyLayout
    override val transparencyBar: SeekBar get() = binding.transparencySeekBar
    override val locationProgress: View? get() = null
    override val optionViews: List<View>
        get() = with(binding) { listOf(backButton, homeButton, locationButton, voiceButton, lightThemeRow, darkThemeRow, backgroundColorButton, textColorButton, clearHistoryButton, saveButton) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWidgetHoursSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupScreen()
    }

    override fun optionListener(index: Int): View.OnClickListener = WidgetHoursClickListener(this, index)
    override fun postedTask(index: Int): Runnable = WidgetHoursRunnable(this, index)
    override fun cancelSearch(): () -> Unit = CancelSearchJob(this)
    override fun suggestionPreview(): () -> Unit = UpdatePreviewAction(this)
    override fun historyPreview(): () -> Unit = UpdatePreviewAction(this)
    override fun locationResult(): (Suggestion?, Int) -> Unit = HoursSuggestionSelectedListener(this)
    override fun backgroundColorListener(): AmbilWarnaDialog.OnAmbilWarnaListener = HoursCustomBackgroundColorListener(this)
    override fun textColorListener(): AmbilWarnaDialog.OnAmbilWarnaListener = HoursCustomTextColorListener(this)

    override fun observeSearch() {
        suggestionViewModel.results.observe(this, HoursObserverAdapter<List<Suggestion>> { showSuggestions(it) })
        suggestionViewModel.error.observe(this, HoursObserverAdapter(HoursSearchErrorToast(this)))
        suggestionViewModel.loading.observe(this, HoursObserverAdapter<FeatureCollection?> { onLocated.invoke(it) })
    }

    override suspend fun takeMainPlace() {
        LocationLookupAction(this).execute()
    }

    override suspend fun storeConfig(backgroundColor: Int, textColor: Int) {
        HoursWidgetSaveAction(this, textColor, backgroundColor).execute()
    }

    /**
     * Fetches the forecast of the widget place and draws the preview. The coroutine is dispatched,
     * not run at once, so a caller that stores the place right after this call is read here.
     */
    override fun updateWidgetPreview() {
        lifecycleScope.launch(Dispatchers.Main) {
            val repository = WeatherApiRepository(WeatherApiProvider.api)
            val weatherResponse = getWeatherData(AppPrefs.loadWidgetLocation().center, repository) ?: return@launch
            fillWidgetPreview(weatherResponse, WeatherIconMapper())
        }
    }

    /** The local time of the place at [center], "HH:mm". */
    suspend fun getLocalTimeForCity(center: String): String = suspendCoroutine { continuation ->
        TimeLookup.getTime(center, HoursLocalTimeCallback(continuation))
    }

    /** The hours of the preview, in the text colour of the theme. */
    fun updateRecyclerView(hourly: List<DisplayableHourly>, textColor: Int) {
        binding.hourlyList.adapter = HourlyWeatherAdapter(this, hourly, WeatherIconMapper(), textColor)
    }

    // Функция получает данные о погоде с несколькими попытками
    suspend fun getWeatherData(center: String, repository: WeatherRepository): WeatherResponse? {
        // Up to six tries. The log numbers them 0 to 5, and waiting between failures can add up to 25
        // seconds.
        repeat(6) { attempt -> // Пробуем получить данные до 6 раз
            try {
                // Запрашиваем данные и возвращаем результат при успехе
                return repository.getWeather(center, 1)
            } catch (e: Exception) {
                // При ошибке логируем номер попытки и текст исключения
                Log.e("fetchWeatherData", "Attempt $attempt failed: ${e.message}", e)
                // After the last try (attempt 5) there is no wait, so null comes back at once.
                if (attempt < 5) {
                    // Если попытки ещё остались, ждём 5 секунд перед повтором
                    delay(5000L)
                }
            }
        }
        // После всех неудачных попыток возвращаем null
        return null
    }

    companion object {
        @JvmStatic
        fun onEditTextClick(editText: EditText, view: View) {
            editText.post(SettingsEditTextRunnable(editText, 5))
        }
    }
}

/**
 * Обратный вызов, преобразующий асинхронный запрос локального времени в корутину.
 *
 * При ответе [localTime] возобновляет приостановленную функцию
 * [WidgetHoursSettingsActivity.getLocalTimeForCity].
 */
private class HoursLocalTimeCallback(
    private val continuation: Continuation<String>
) : (String) -> Unit {
    /**
     * A continuation can be resumed only once, so a second call with another time fails instead of
     * being ignored.
     */
    override fun invoke(localTime: String) {
        // Возвращаем полученное локальное время
        continuation.resume(localTime)
    }
}

/**
 * Слушатель выбора цвета фона для [AmbilWarnaDialog].
 *
 * Включает режим пользовательской темы и повторно применяет текущую
 * прозрачность к выбранному цвету.
 */
private class HoursCustomBackgroundColorListener(
    private val activity: WidgetHoursSettingsActivity
) : AmbilWarnaDialog.OnAmbilWarnaListener {
    /**
     * The current alpha is applied to the picked colour, so a new background colour keeps the
     * transparency already set.
     */
    override fun onOk(dialog: AmbilWarnaDialog?, color: Int) {
        // При подтверждении цвета переключаем тему на пользовательскую
        activity.selectedTheme = "custom"
        // Сохраняем выбранный цвет с текущей прозрачностью
        activity.customBackgroundColor =
            activity.setAlpha(color, activity.currentAlpha)
        // Обновляем предпросмотр виджета
        activity.updateWidgetPreview()
    }

    override fun onCancel(dialog: AmbilWarnaDialog?) = Unit
}

/**
 * Слушатель изменений цвета текста в [AmbilWarnaDialog].
 *
 * Меняет тему на пользовательскую и обновляет предпросмотр.
 */
private class HoursCustomTextColorListener(
    private val activity: WidgetHoursSettingsActivity
) : AmbilWarnaDialog.OnAmbilWarnaListener {
    /**
     * Any confirmed text colour turns a preset theme into "custom". The colour is stored as given,
     * with no alpha applied.
     */
    override fun onOk(dialog: AmbilWarnaDialog?, color: Int) {
        // При подтверждении цвета переключаем тему на пользовательскую
        activity.selectedTheme = "custom"
        // Сохраняем выбранный цвет текста
        activity.customTextColor = color
        // Обновляем предпросмотр виджета
        activity.updateWidgetPreview()
    }

    /**
     * Cancelling leaves the theme and colours unchanged.
     */
    override fun onCancel(dialog: AmbilWarnaDialog?) = Unit
}

/**
 * Callback taking the query; the query is ignored and every failure shows the same search error
 * text.
 */
private class HoursSearchErrorToast(private val activity: WidgetHoursSettingsActivity) : (String) -> Unit {
    override fun invoke(query: String) {
        Toast.makeText(activity, activity.getText(R.string.search_error), Toast.LENGTH_SHORT).show()
    }
}

/**
 * Обработчик выбора элемента в списке подсказок.
 *
 * При выборе обновляет экран настроек, сохраняет локацию виджета
 * и обновляет превью.
 */
private class HoursSuggestionSelectedListener(
    private val activity: WidgetHoursSettingsActivity
) : (Suggestion?, Int) -> Unit {
    override fun invoke(selectedLocation: Suggestion?, position: Int) {
        // Скрываем список подсказок
        activity.binding.suggestionsList.visibility = View.GONE
        // A null suggestion is reported as no internet connection, and nothing is saved.
        if (selectedLocation == null) {
            // Если подсказка отсутствует, уведомляем о недоступности интернета
            Toast.makeText(
                activity,
                activity.getString(R.string.no_internet_title),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Отображаем выбранный город в SearchView
        activity.binding.searchView.setQuery("\uD83D\uDCCD " + selectedLocation.city, false)
        // Puts the cursor at the start so the prefix and the start of the city name stay in view.
        activity.binding.searchView.findViewById<EditText>(R.id.search_src_text).setSelection(0)
        AppPrefs.removeHistoryLocation(selectedLocation)
        // Показываем название выбранного города
        activity.binding.cityTitle.text = selectedLocation.city
        // Убираем фокус с поля поиска
        activity.binding.searchView.clearFocus()
        // Обновляем предварительный просмотр виджета
        activity.updateWidgetPreview()
        // Сохраняем выбранную локацию
        selectedLocation.run {
            // Requires a non-null countryCode on the suggestion; a null one throws
            // NullPointerException here.
            AppPrefs.saveWidgetLocation(
                WidgetLocation(
                    city,
                    region,
                    center,
                    countryCode!!
                )
            )
        }
    }
}

/**
 * Адаптер, превращающий лямбду в [Observer].
 */
private class HoursObserverAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    /**
     * Lets Kotlin compare SAM adapters by the lambda they wrap.
     */
    override fun getFunctionDelegate(): Function<*> = function

    // Адаптеры равны, если оборачивают одну и ту же функцию
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Matches equals, so removeObserver with a new adapter around the same lambda finds the one
     * that was registered.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}

// Действие сохранения настроек виджета
internal class HoursWidgetSaveAction(
    private val activity: WidgetHoursSettingsActivity,
    private val textColor: Int,
    private val backgroundColor: Int
) {
    /**
     * Order: check that a city is chosen, log analytics, fetch the weather, save the config,
     * refresh widgets, then return the result and finish.
     */
    suspend fun execute() {
        // Получаем текущий текст строки поиска
        val query = activity.binding.searchView.query

        // Проверяем, содержит ли запрос символ геолокации — признак выбранного города
        if ("\uD83D\uDCCD" !in query) {
            // Если город не выбран, показываем подсказку пользователю
            activity.runOnUiThread(WidgetHoursRunnable(activity, 0))
            // Without the prefix nothing is saved and the activity stays open.
            return
        }

        // Получаем экземпляр Firebase Analytics
        activity.firebaseAnalytics = Firebase.analytics
        // Подготовим Bundle с параметрами
        val params = Bundle().apply {
            putString("button_name", "w_hour_cur_a_b")
            putString("button_action", "w_hour_cur_a")
        }
        // Отправляем событие w_hour_cur_a
        activity.firebaseAnalytics.logEvent("w_hour_cur_a", params)

        // Создаём экземпляр репозитория данных о погоде
        val weatherRepository = WeatherRepository(WeatherApiProvider.api)
        // The weather must be fetched before saving. saveWidgetConfig needs a non-null response,
        // and a null one throws at the !! below.
        val weatherResponse = activity.getWeatherData(AppPrefs.loadWidgetLocation().center, weatherRepository)

        // Получаем локальное время для выбранного города
        val localTime = activity.getLocalTimeForCity(AppPrefs.loadWidgetLocation().center)
        // Example: "14:35" becomes 1435.
        val localTimeDigits = localTime.replace(":", "").toIntOrNull() ?: 0  // если ноль, результат будет 100
        // Rounds up to the next full hour: 1435 / 100 = 14, then (14 + 1) * 100 = 1500. "23:10"
        // gives 2400.
        val nextHour = (localTimeDigits / 100 + 1) * 100

        val appWidgetId = activity.mAppWidgetId
        val widgetTheme = activity.selectedTheme
        val cityName = AppPrefs.loadWidgetLocation().city
        val regionName = AppPrefs.loadWidgetLocation().region
        val coordinates = AppPrefs.loadWidgetLocation().center
        // The time zone is the device's own, not the chosen city's.
        val timeZoneId = TimeZone.getDefault().id
        // Вызываем функцию сохранения конфигурации в AppPrefs
        AppPrefs.saveWidgetConfig(

            context = activity,
            widgetType = "Hours",
            appWidgetId = appWidgetId,
            theme = widgetTheme,
            textColor = textColor,
            backgroundColor = backgroundColor,
            city = cityName,
            region = regionName,
            center = coordinates,
            weatherResponse = weatherResponse!!,
            lastHour = nextHour,
            lastDay = 0,
            is24HourTime = true,
            timeZone = timeZoneId,
            countryCode = AppPrefs.loadWidgetLocation().countryCode

        )
        // Armed once the config is stored, so the first refresh run draws this widget.
        activity.scheduleWidgetUpdates()

        // Создаём интент для результата
        val resultValue = Intent()
        // Создаём экземпляр класса, отвечающего за виджет
        val widgetUpdater = HoursWidget()
        // Widgets are refreshed from the saved config before the activity returns its result.
        widgetUpdater.updateAllWidgets(activity.applicationContext, true)
        // Добавляем в интент ID виджета
        resultValue.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            activity.mAppWidgetId
        )
        // Устанавливаем результат работы активности
        activity.setResult(Activity.RESULT_OK, resultValue)
        // Завершаем активность
        activity.finish()
    }
}
