/*
 * Shows one day's forecast as twelve horizontally scrolling hour rows plus a sun and moon block,
 * and a settings panel whose switches pick which rows appear. onCreate starts a weather fetch
 * through FetchWeatherBlock, fills the header, hides rows according to stored flags and restores
 * the saved order of two drag-and-drop containers. Weather data goes through updateWeatherData,
 * which moves work onto a worker thread and then into filterWeatherByCurrentHour and TimeLookup;
 * showHours binds the adapters and ties the rows' scrolling together. Leaving goes through
 * exitActivity, which either restarts this screen with the chosen day or returns to MainActivity.
 */
package com.cydezo.pogodnik

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.handlers.DayInfoCallback
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.adapters.daysInfo.*
import com.cydezo.pogodnik.api.data.Hourly
import com.cydezo.pogodnik.api.data.Weather
import com.cydezo.pogodnik.views.DragAndDropLinearLayout
import com.cydezo.pogodnik.views.SynchronizedScrollListener
import icons.WeatherIconMapper
import app.binding.ActivityDayInfoBinding
import app.util.Prefs as AppSettings
import app.util.TimeLookup
import locale.LocaleContext
import viewmodel.FetchWeatherBlock
import weather.viewmodel.WeatherViewModel
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class DayInfoActivity : BaseActivity() {
    /**
     * Assigned in onCreate; exitActivity checks isInitialized before using it, and the companion's
     * settings-icon handler reaches it through the activity instance.
     */
    lateinit var binding: ActivityDayInfoBinding
    /**
     * Private "app_prefs" file that holds the drag-and-drop order and "scroll_offset"; the show_*
     * row flags are read and written through AppSettings.getPrefs() instead.
     */
    private val sharedPreferences by lazy { getSharedPreferences("app_prefs", MODE_PRIVATE) }
    /**
     * Wraps R.id.settingsLl; it is the only container put into edit mode, and exitActivity saves
     * its order before leaving.
     */
    private lateinit var dragAndDropLinearLayout: DragAndDropLinearLayout
    /**
     * Wraps R.id.mainLL; it is saved and restored under the same prefsKey as the settings
     * container.
     */
    private lateinit var dragAndDropLinearLayoutMain: DragAndDropLinearLayout
    private lateinit var mainViewModel: WeatherViewModel
    /**
     * Read only in exitActivity to get the selected day; when it or its result is null, index 0 is
     * sent instead.
     */
    var daysAdapter: DaysSelectorAdapter? = null
    private val prefsKey = "drag_and_drop_positions"
    /**
     * Replaced by a new instance on every setupScrollListeners call.
     */
    private lateinit var synchronizedScrollListener: SynchronizedScrollListener
    /**
     * Defaults to true and is overwritten from the "isInitial" extra in onCreate; when true, the
     * main location is preferred over the last one unless the main center is "London".
     */
    private var isInitial = true

    /**
     * Only the part before the first underscore is used: a stored value of "pt_BR" passes "pt" to
     * LocaleContext.wrap, and a value with no underscore is passed whole. A null newBase falls
     * back to baseContext.
     */
    override fun attachBaseContext(newBase: Context?) {
        val langCountry = AppSettings.getLanguage()
        val langCode = langCountry.split("_").first()
        super.attachBaseContext(LocaleContext.wrap(newBase ?: baseContext, langCode))
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDayInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mainViewModel = ViewModelProvider(this)[WeatherViewModel::class.java]


        // In 12-hour mode the scroll view is pushed down by 130 raw pixels, because topMargin in
        // layout params is in pixels, not dp.
        if (!AppSettings.is24HourTime()) {
            val layoutParams = binding.nestedScrollView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = 130
            binding.nestedScrollView.layoutParams = layoutParams
        }


        // This must be read before the fetch below, because FetchWeatherBlock receives the value.
        isInitial = intent.getBooleanExtra("isInitial", true)

        // The fetch runs in the view model's scope, so it is cancelled with the view model rather
        // than with this activity instance.
        mainViewModel.viewModelScope.launch(block = FetchWeatherBlock(mainViewModel, this@DayInfoActivity, isInitial, false))

        observeViewModel()
        setupHeader()
        setupVisibility()

        AppSettings.init(this)

        dragAndDropLinearLayout = findViewById(R.id.settingsLl)
        dragAndDropLinearLayoutMain = findViewById(R.id.mainLL)

        // Tags are ensured before positions are restored, so the restore step below can match
        // children against them; both containers use the same key and file.
        dragAndDropLinearLayout.ensureTagExistsOnce(prefsKey, sharedPreferences)
        dragAndDropLinearLayoutMain.ensureTagExistsOnce(prefsKey, sharedPreferences)

        dragAndDropLinearLayout.restorePositions(prefsKey, sharedPreferences)
        dragAndDropLinearLayoutMain.restorePositions(prefsKey, sharedPreferences)

        // A child being added saves the order of both containers. Removal does nothing, so a drag
        // that removes a view and re-adds it is saved once, on the add.
        dragAndDropLinearLayout.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    savePositionsToPreferences()
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {
                }
            })
        // This listener is the same as the one above, so a change in either container saves both.
        dragAndDropLinearLayoutMain.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                savePositionsToPreferences()
            }
            override fun onChildViewRemoved(parent: View?, child: View?) {
            }
        })

        // Only the settings container gets edit mode; the main container's mode is left as it is.
        dragAndDropLinearLayout.isEditModeEnabled = true

        binding.backBt.setOnClickListener { exitActivity() }
        Log.d("DayInfoActivity", "onCreate called")
    }

    /**
     * The system back action finishes this activity first, and exitActivity then still starts the
     * next screen and calls finish again.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitActivity()
    }

    /**
     * When the settings panel is showing, this saves the panel order and the first visible dateRv
     * position, then starts a new DayInfoActivity with "selected_day_index" and "isInitial" and
     * FLAG_ACTIVITY_NEW_TASK. Otherwise it starts MainActivity with "isInitial" only. Both paths
     * finish this instance.
     */
    private fun exitActivity() {
        Log.d("DayInfoActivity", "exitActivity() called")

        // If binding was never set, this returns without starting or finishing anything.
        if (!::binding.isInitialized) {
            Log.e("DayInfoActivity", "binding is NULL!")
            return
        }

        if (sharedPreferences == null) {
            Log.e("DayInfoActivity", "sharedPreferences is NULL!")
        }

        val isSettingsVisible = binding.settings.visibility == View.VISIBLE
        val intent: Intent
        // This local value shadows the field and is read again from the intent with the same
        // default, so a missing extra gives true.
        val isInitial = getIntent()?.getBooleanExtra("isInitial", true) ?: true

        Log.d("DayInfoActivity", "isInitial = $isInitial")


        if (isSettingsVisible) {
            Log.d("DayInfoActivity", "settings is VISIBLE")

            dragAndDropLinearLayout.savePositions(prefsKey, sharedPreferences)

            // Получаем `scrollOffset` через dateRv
            val scrollOffset = (binding.dateRv.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            Log.d("DayInfoActivity", "scrollOffset = $scrollOffset")

            // A null layout manager, or one that is not a LinearLayoutManager, stores 0.
            sharedPreferences?.edit()?.putInt("scroll_offset", scrollOffset)?.apply()

            // Получаем текущее выбранное значение `selectedDay`
            val selectedDay = daysAdapter?.getSelectedDay()
            if (selectedDay == null) {
                Log.e("DayInfoActivity", "daysAdapter или getSelectedDay() вернул NULL! Используется 0.")
            }

            // The restarted screen gets 0 when no day could be read, so the first day is shown.
            intent = Intent(this, DayInfoActivity::class.java).apply {
                putExtra("selected_day_index", selectedDay ?: 0)
                putExtra("isInitial", isInitial)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        } else {
            Log.d("DayInfoActivity", "settings is NOT VISIBLE")
            intent = Intent(this, MainActivity::class.java).apply {
                putExtra("isInitial", isInitial)
            }
        }

        startActivity(intent)
        finish()
    }

    /**
     * The header city follows this rule: with isInitial true and a main center other than
     * "London", the main location's city is used; a main center equal to "London", or isInitial
     * false, gives the last location's city.
     */
    private fun setupHeader() {
        binding.header.cityTv.text = if (intent.getBooleanExtra("isInitial", true)) {
            if (AppSettings.loadMainLocation().center != "London") {
                AppSettings.loadMainLocation().city
            } else {
                AppSettings.loadLastLocation().city
            }
        } else {
            AppSettings.loadLastLocation().city
        }

        binding.header.regionTv.visibility = View.GONE

        binding.header.actionIb.setOnClickListener { exitActivity() }
        binding.header.actionIb.setImageResource(R.drawable.ic_back)

        // The icon is chosen only here, so after onSettingsIconClicked sets "new_update_clicked"
        // the new-icon state stays on screen until the header is built again.
        binding.header.searchIb.setImageResource(
            if (!AppSettings.getPrefs().getBoolean("new_update_clicked", false)) {
                R.drawable.ic_layers_new
            } else {
                R.drawable.ic_layers
            }
        )

        // This passes the activity to the static handler, which marks the update as seen and shows
        // the settings panel.
        binding.header.searchIb.setOnClickListener { onSettingsIconClicked(this, it) }
    }

    /**
     * Rows are only hidden here, never made visible again, so turning a switch on changes the
     * stored flag but not the row until this method runs on a new screen. Defaults differ:
     * pressure, wind speed, precip size, snow precip and temp default to shown, and the rest to
     * hidden. Each key, such as "show_fell_like", must be spelled the same here, in the switch
     * setup below and in its handler.
     */
    private fun setupVisibility() {
        if (!AppSettings.getPrefs().getBoolean("show_dew_point", false)) binding.dewpointLl.visibility = View.GONE
        if (!AppSettings.getPrefs().getBoolean("show_humidity", false)) binding.humidityLl.visibility = View.GONE
        if (!AppSettings.getPrefs().getBoolean("show_pressure", true)) binding.pressureLl.visibility = View.GONE
        if (!AppSettings.getPrefs().getBoolean("show_wind_gust", false)) binding.windGustLl.visibility = View.GONE
        if (!AppSettings.getPrefs().getBoolean("show_wind_speed", true)) binding.windSpeedLl.visibility = View.GONE
        if (!AppSettings.getPrefs().getBoolean("show_precip_size", true)) binding.precipSizeLl.visibility = View.GONE
        if (!AppSettings.getPrefs().getBoolean("show_snow", false)) binding.snowLl.visibility = View.GONE
        if (!AppSettings.getPrefs().getBoolean("show_snow_precip", true)) binding.precipitationLl.visibility = View.GONE
        if (!AppSettings.getPrefs().getBoolean("show_temp", true)) binding.tempLl.visibility = View.GONE
        if (!AppSettings.getPrefs().getBoolean("show_fell_like", false)) binding.feelLikeLl.visibility = View.GONE
        if (!AppSettings.getPrefs().getBoolean("show_uv_index", false)) binding.uvIndexLl.visibility = View.GONE


        // Listeners are attached before isChecked is set, so every switch whose stored value is
        // true fires its handler, which restyles it and writes the same value back. Switches that
        // stay unchecked fire nothing, which is why updateSwitchStyle is also called directly for
        // each one.
        binding.dewPointSwitch.setOnCheckedChangeListener { button, checked -> onDewPointChecked(button, checked) }
        binding.humiditySwitch.setOnCheckedChangeListener { button, checked -> onHumidityChecked(button, checked) }
        binding.pressureSwitch.setOnCheckedChangeListener { button, checked -> onPressureChecked(button, checked) }
        binding.windGustSwitch.setOnCheckedChangeListener { button, checked -> onWindGustChecked(button, checked) }
        binding.windSpeedSwitch.setOnCheckedChangeListener { button, checked -> onWindSpeedChecked(button, checked) }
        binding.precipSizeSwitch.setOnCheckedChangeListener { button, checked -> onPrecipSizeChecked(button, checked) }
        binding.snowSwitch.setOnCheckedChangeListener { button, checked -> onSnowChecked(button, checked) }
        // precipChanceSwitch is bound to the "show_snow_precip" key, which also controls
        // precipitationLl.
        binding.precipChanceSwitch.setOnCheckedChangeListener { button, checked -> onSnowPrecipChecked(button, checked) }
        binding.tempSwitch.setOnCheckedChangeListener { button, checked -> onTempChecked(button, checked) }
        binding.feelLikeSwitch.setOnCheckedChangeListener { button, checked -> onFeelLikeChecked(button, checked) }
        binding.uvIndexSwitch.setOnCheckedChangeListener { button, checked -> onUvIndexChecked(button, checked) }

        binding.dewPointSwitch.isChecked = AppSettings.getPrefs().getBoolean("show_dew_point", false)
        updateSwitchStyle(binding.dewPointSwitch, binding.dewPointSwitch.isChecked)

        binding.humiditySwitch.isChecked = AppSettings.getPrefs().getBoolean("show_humidity", false)
        updateSwitchStyle(binding.humiditySwitch, binding.humiditySwitch.isChecked)

        binding.pressureSwitch.isChecked = AppSettings.getPrefs().getBoolean("show_pressure", true)
        updateSwitchStyle(binding.pressureSwitch, binding.pressureSwitch.isChecked)

        binding.windGustSwitch.isChecked = AppSettings.getPrefs().getBoolean("show_wind_gust", false)
        updateSwitchStyle(binding.windGustSwitch, binding.windGustSwitch.isChecked)

        binding.windSpeedSwitch.isChecked = AppSettings.getPrefs().getBoolean("show_wind_speed", true)
        updateSwitchStyle(binding.windSpeedSwitch, binding.windSpeedSwitch.isChecked)

        binding.precipSizeSwitch.isChecked = AppSettings.getPrefs().getBoolean("show_precip_size", true)
        updateSwitchStyle(binding.precipSizeSwitch, binding.precipSizeSwitch.isChecked)

        binding.snowSwitch.isChecked = AppSettings.getPrefs().getBoolean("show_snow", false)
        updateSwitchStyle(binding.snowSwitch, binding.snowSwitch.isChecked)

        binding.precipChanceSwitch.isChecked = AppSettings.getPrefs().getBoolean("show_snow_precip", true)
        updateSwitchStyle(binding.precipChanceSwitch, binding.precipChanceSwitch.isChecked)

        binding.tempSwitch.isChecked = AppSettings.getPrefs().getBoolean("show_temp", true)
        updateSwitchStyle(binding.tempSwitch, binding.tempSwitch.isChecked)

        binding.feelLikeSwitch.isChecked = AppSettings.getPrefs().getBoolean("show_fell_like", false)
        updateSwitchStyle(binding.feelLikeSwitch, binding.feelLikeSwitch.isChecked)

        binding.uvIndexSwitch.isChecked = AppSettings.getPrefs().getBoolean("show_uv_index", false)
        updateSwitchStyle(binding.uvIndexSwitch, binding.uvIndexSwitch.isChecked)

    }

    /**
     * The place comes from the isInitial field, using the same main-versus-last rule as the header,
     * but reading center rather than city.
     */
    private fun filterWeatherByCurrentHour(fullHourlyList: List<Hourly>, callback: (List<Hourly>) -> Unit) {
        val center = if (isInitial) {
            if (AppSettings.loadMainLocation().center != "London") {
                AppSettings.loadMainLocation().center
            } else {
                AppSettings.loadLastLocation().center
            }
        } else {
            AppSettings.loadLastLocation().center
        }

        // The filtered list is returned only through the wrapped callback; this method returns
        // nothing itself and waits for no result.
        TimeLookup.getTime(center, DayInfoCallback(fullHourlyList, 4, callback))
    }

    /**
     * The name must match one of eight names in full, ignoring case. Any other string, such as
     * "full moon" with extra spaces or an empty string, falls through to the new-moon icon.
     */
    fun getMoonPhaseImage(phase: String): Int {
        return when {
            phase.equals("New Moon", ignoreCase = true)       -> R.drawable.ic_new_moon
            phase.equals("First Quarter", ignoreCase = true)  -> R.drawable.ic_first_quarter
            phase.equals("Full Moon", ignoreCase = true)      -> R.drawable.ic_full_moon
            phase.equals("Last Quarter", ignoreCase = true)   -> R.drawable.ic_third_quarter
            phase.equals("Waxing Crescent", ignoreCase = true)-> R.drawable.ic_waxing_crescent
            phase.equals("Waxing Gibbous", ignoreCase = true) -> R.drawable.ic_waxing_gibbous
            phase.equals("Waning Crescent", ignoreCase = true)-> R.drawable.ic_waning_crescent
            phase.equals("Waning Gibbous", ignoreCase = true) -> R.drawable.ic_waning_gibbous
            else                                              -> R.drawable.ic_new_moon
        }
    }

    /**
     * The loading state only produces a log line; no view changes with it.
     */
    private fun observeViewModel() {
        mainViewModel.loadingState.observe(this) { isLoading ->
            if (isLoading) {
                Log.d("DayInfoActivity", "Loading state detected")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateWeatherData(weather: Weather) {
        // Filtering starts off the main thread, and each call creates its own single-thread
        // executor, shut down once its task has run.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            // The code inside this task runs on the executor thread, so any callback it starts
            // that touches binding views must first switch back to the main thread.
            filterWeatherByCurrentHour(weather.hourly, DayInfoCallback(this, 6, weather))
        }
        // shutdown lets the already submitted task finish and returns right away; it does not wait
        // for the task.
        executor.shutdown()
    }

    /**
     * Fills the twelve hour rows with the filtered hours and the astro block with the day's sun and
     * moon, then ties the rows' scrolling together.
     */
    fun showHours(hours: List<Hourly>, weather: Weather) {
        val textColor = ContextCompat.getColor(this, R.color.text_color)
        // Each row gets its own new horizontal LinearLayoutManager, because a layout manager
        // cannot be shared between RecyclerViews.
        fun RecyclerView.show(adapter: RecyclerView.Adapter<*>) {
            layoutManager = LinearLayoutManager(this@DayInfoActivity, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }
        // Every row adapter gets the same hours list, so position N in each row is the same hour,
        // and the synchronized scrolling relies on that.
        binding.timeRv.show(TimeAdapter(this, hours))
        binding.weatherRv.show(DaysHourlyWeatherAdapter(this, hours, WeatherIconMapper(), textColor))
        binding.feelLikeRv.show(FeelsLikeHourlyAdapter(this, hours, textColor))
        binding.chanceRv.show(ChanceAdapter(this, hours))
        binding.snowChanceRv.show(SnowChanceAdapter(this, hours))
        binding.propertyRv.show(PrecipAdapter(this, hours))
        binding.windRv.show(WindAdapter(this, hours))
        binding.windGustRv.show(WindGustAdapter(this, hours))
        binding.pressureRv.show(PressureAdapter(this, hours))
        binding.humidityRv.show(HumidityAdapter(this, hours))
        binding.dewPointRv.show(DewPointAdapter(this, hours))
        binding.uvIndexRv.show(UVIndexAdapter(this, hours))

        // Only the first astronomy entry is used. An empty list leaves the sun and moon views as
        // they were.
        weather.astronomy.firstOrNull()?.let { astro ->
            binding.sunriseTv.text = astro.sunrise
            binding.sunsetTv.text = astro.sunset
            binding.moonriseTv.text = astro.moonrise
            binding.phaseTv.text = astro.moon_phase
            // The value is shown with a percent sign added, so 45 is shown as "45%".
            binding.illuminationTv.text = "${astro.moon_illumination}%"
            binding.moonIv.setImageResource(getMoonPhaseImage(astro.moon_phase))
        }
        // Scroll syncing is set up after all adapters are attached, so every row already has
        // content when it is registered.
        setupScrollListeners()
    }

    /**
     * Both containers are written under the same prefsKey in the same file, settings container
     * first.
     */
    fun savePositionsToPreferences() {
        // Сохраняем позиции для первого макета
        dragAndDropLinearLayout.savePositions(prefsKey, sharedPreferences)

        // Сохраняем позиции для второго макета
        dragAndDropLinearLayoutMain.savePositions(prefsKey, sharedPreferences)
    }

    /**
     * Every scroll listener is removed from the twelve rows first, including any added elsewhere,
     * so repeated showHours calls do not stack listeners. The list below must name the same rows
     * that showHours fills; a row added in one place must also be added in the other.
     */
    fun setupScrollListeners() {
        binding.weatherRv.clearOnScrollListeners()
        binding.chanceRv.clearOnScrollListeners()
        binding.propertyRv.clearOnScrollListeners()

        binding.windRv.clearOnScrollListeners()
        binding.pressureRv.clearOnScrollListeners()
        binding.timeRv.clearOnScrollListeners()

        binding.humidityRv.clearOnScrollListeners()
        binding.dewPointRv.clearOnScrollListeners()
        binding.snowChanceRv.clearOnScrollListeners()

        binding.windGustRv.clearOnScrollListeners()
        binding.feelLikeRv.clearOnScrollListeners()
        binding.uvIndexRv.clearOnScrollListeners()


        // Создаём слушатель, который будет передаваться всем RecyclerView
        synchronizedScrollListener = SynchronizedScrollListener()

        listOf(
            binding.weatherRv, binding.chanceRv, binding.propertyRv,
            binding.windRv, binding.pressureRv, binding.timeRv,
            binding.humidityRv, binding.dewPointRv, binding.snowChanceRv,
            binding.windGustRv, binding.feelLikeRv, binding.uvIndexRv
        ).forEach { recyclerView ->
            synchronizedScrollListener.addRecyclerView(recyclerView)
            // The same listener instance is both registered with each row and attached to it, so
            // scrolling any row reaches the shared listener.
            recyclerView.addOnScrollListener(synchronizedScrollListener)
        }
    }

    /**
     * All eleven handlers follow this pattern: restyle the switch, then store the flag. The cast
     * throws ClassCastException if a handler is wired to a CompoundButton that is not a
     * SwitchCompat.
     */
    private fun onDewPointChecked(buttonView: CompoundButton, isActive: Boolean) {
        updateSwitchStyle(buttonView as SwitchCompat, isActive)
        AppSettings.getPrefs().edit { putBoolean("show_dew_point", isActive) }
    }

    private fun onHumidityChecked(buttonView: CompoundButton, isActive: Boolean) {
        updateSwitchStyle(buttonView as SwitchCompat, isActive)
        AppSettings.getPrefs().edit { putBoolean("show_humidity", isActive) }
    }

    private fun onPressureChecked(buttonView: CompoundButton, isActive: Boolean) {
        updateSwitchStyle(buttonView as SwitchCompat, isActive)
        AppSettings.getPrefs().edit { putBoolean("show_pressure", isActive) }
    }

    private fun onWindGustChecked(buttonView: CompoundButton, isActive: Boolean) {
        updateSwitchStyle(buttonView as SwitchCompat, isActive)
        AppSettings.getPrefs().edit { putBoolean("show_wind_gust", isActive) }
    }

    private fun onWindSpeedChecked(buttonView: CompoundButton, isActive: Boolean) {
        updateSwitchStyle(buttonView as SwitchCompat, isActive)
        AppSettings.getPrefs().edit { putBoolean("show_wind_speed", isActive) }
    }

    private fun onPrecipSizeChecked(buttonView: CompoundButton, isActive: Boolean) {
        updateSwitchStyle(buttonView as SwitchCompat, isActive)
        AppSettings.getPrefs().edit { putBoolean("show_precip_size", isActive) }
    }

    private fun onSnowChecked(buttonView: CompoundButton, isActive: Boolean) {
        updateSwitchStyle(buttonView as SwitchCompat, isActive)
        AppSettings.getPrefs().edit { putBoolean("show_snow", isActive) }
    }

    private fun onSnowPrecipChecked(buttonView: CompoundButton, isActive: Boolean) {
        updateSwitchStyle(buttonView as SwitchCompat, isActive)
        AppSettings.getPrefs().edit { putBoolean("show_snow_precip", isActive) }
    }

    private fun onTempChecked(buttonView: CompoundButton, isActive: Boolean) {
        updateSwitchStyle(buttonView as SwitchCompat, isActive)
        AppSettings.getPrefs().edit { putBoolean("show_temp", isActive) }
    }

    /**
     * The key keeps the "fell" spelling that setupVisibility reads; changing it in only one place
     * would disconnect the switch from the row.
     */
    private fun onFeelLikeChecked(buttonView: CompoundButton, isActive: Boolean) {
        updateSwitchStyle(buttonView as SwitchCompat, isActive)
        AppSettings.getPrefs().edit { putBoolean("show_fell_like", isActive) }
    }

    private fun onUvIndexChecked(buttonView: CompoundButton, isActive: Boolean) {
        updateSwitchStyle(buttonView as SwitchCompat, isActive)
        AppSettings.getPrefs().edit { putBoolean("show_uv_index", isActive) }
    }

    /**
     * Only the thumb shows the state: fill_chance when on and pressure when off, while the track
     * is always pressure.
     */
    private fun updateSwitchStyle(switch: SwitchCompat, isActive: Boolean) {
        val thumbColor = if (isActive) {
            ContextCompat.getColorStateList(this, R.color.fill_chance)
        } else {
            ContextCompat.getColorStateList(this, R.color.pressure)
        }

        val trackColor = ContextCompat.getColorStateList(this, R.color.pressure)


        switch.setThumbTintList(thumbColor)
        switch.setTrackTintList(trackColor)
    }

    /** The static forms DayInfoClickDispatcher and CheckedChangeDispatcher call. */
    companion object {
        /**
         * The view argument is ignored; this does the same as the back button wired in onCreate.
         */
        @JvmStatic
        fun onBackButtonClicked(activity: DayInfoActivity, view: View) = activity.exitActivity()

        /**
         * This shows the panel but never hides it again. While the panel is visible, exitActivity
         * takes the restart path instead of returning to MainActivity.
         */
        @JvmStatic
        fun onSettingsIconClicked(activity: DayInfoActivity, view: View) {
            AppSettings.getPrefs().edit { putBoolean("new_update_clicked", true) }
            activity.binding.settings.visibility = View.VISIBLE
        }

        /**
         * This and each forwarder below pass the button and state straight to the private instance
         * handler with the same name.
         */
        @JvmStatic
        fun onDewPointChecked(activity: DayInfoActivity, button: CompoundButton, checked: Boolean) =
            activity.onDewPointChecked(button, checked)

        @JvmStatic
        fun onHumidityChecked(activity: DayInfoActivity, button: CompoundButton, checked: Boolean) =
            activity.onHumidityChecked(button, checked)

        @JvmStatic
        fun onPressureChecked(activity: DayInfoActivity, button: CompoundButton, checked: Boolean) =
            activity.onPressureChecked(button, checked)

        @JvmStatic
        fun onWindGustChecked(activity: DayInfoActivity, button: CompoundButton, checked: Boolean) =
            activity.onWindGustChecked(button, checked)

        @JvmStatic
        fun onWindSpeedChecked(activity: DayInfoActivity, button: CompoundButton, checked: Boolean) =
            activity.onWindSpeedChecked(button, checked)

        @JvmStatic
        fun onPrecipSizeChecked(activity: DayInfoActivity, button: CompoundButton, checked: Boolean) =
            activity.onPrecipSizeChecked(button, checked)

        @JvmStatic
        fun onSnowChecked(activity: DayInfoActivity, button: CompoundButton, checked: Boolean) =
            activity.onSnowChecked(button, checked)

        @JvmStatic
        fun onSnowPrecipChecked(activity: DayInfoActivity, button: CompoundButton, checked: Boolean) =
            activity.onSnowPrecipChecked(button, checked)

        @JvmStatic
        fun onTempChecked(activity: DayInfoActivity, button: CompoundButton, checked: Boolean) =
            activity.onTempChecked(button, checked)

        @JvmStatic
        fun onFeelLikeChecked(activity: DayInfoActivity, button: CompoundButton, checked: Boolean) =
            activity.onFeelLikeChecked(button, checked)

        @JvmStatic
        fun onUvIndexChecked(activity: DayInfoActivity, button: CompoundButton, checked: Boolean) =
            activity.onUvIndexChecked(button, checked)
    }
}
