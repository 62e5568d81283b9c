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
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.impl.h0_2
import com.cydezo.pogodnik.adapters.daysInfo.DaysSelectorAdapter
import com.cydezo.pogodnik.api.data.Hourly
import com.cydezo.pogodnik.api.data.Weather
import com.cydezo.pogodnik.views.DragAndDropLinearLayout
import com.cydezo.pogodnik.views.SynchronizedScrollListener
import app.binding.SettingsBinding
import util.AppSettings
import app.util.TimeFormatUtils
import locale.LocaleContext
import viewmodel.FetchWeatherBlock
import weather.viewmodel.WeatherViewModel
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class DayInfoActivity : BaseActivity() {
    lateinit var binding: SettingsBinding
    private val sharedPreferences by lazy { getSharedPreferences("app_prefs", MODE_PRIVATE) }
    private lateinit var dragAndDropLinearLayout: DragAndDropLinearLayout
    private lateinit var dragAndDropLinearLayoutMain: DragAndDropLinearLayout
    private lateinit var mainViewModel: WeatherViewModel
    var daysAdapter: DaysSelectorAdapter? = null
    private val prefsKey = "drag_and_drop_positions"
    private lateinit var synchronizedScrollListener: SynchronizedScrollListener
    private var isInitial = true

    /**
     * Only the part before the first underscore becomes the locale, so a stored value of "ru_RU"
     * gives "ru" and a value with no underscore is used whole. A null newBase falls back to
     * baseContext.
     */
    override fun attachBaseContext(newBase: Context?) {
        val langCountry = AppSettings.getLanguage2()
        val langCode = langCountry.split("_").first()
        super.attachBaseContext(LocaleContext.wrap(newBase ?: baseContext, langCode))
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mainViewModel = ViewModelProvider(this)[WeatherViewModel::class.java]


        // For 12-hour time the scroll view is pushed down by 130. Margins in layout params are raw
        // pixels, not dp. Reassigning layoutParams makes the view lay out again with the new
        // margin.
        if (!AppSettings.is24HourTime()) {
            val layoutParams = binding.nestedScrollView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = 130
            binding.nestedScrollView.layoutParams = layoutParams
        }


        // Defaults to true when the extra is absent. The same value picks the location in
        // filterWeatherByCurrentHour and is handed to the fetch below.
        isInitial = intent.getBooleanExtra("isInitial", true)

        mainViewModel.viewModelScope.launch(block = FetchWeatherBlock(mainViewModel, this@DayInfoActivity, isInitial, false))

        observeViewModel()
        setupHeader()
        setupVisibility()

        AppSettings.init(this)

        dragAndDropLinearLayout = findViewById(R.id.settingsLl)
        dragAndDropLinearLayoutMain = findViewById(R.id.mainLL)

        // Both layouts share one prefsKey and one preferences file. This step comes before
        // restorePositions on purpose.
        dragAndDropLinearLayout.ensureTagExistsOnce(prefsKey, sharedPreferences)
        dragAndDropLinearLayoutMain.ensureTagExistsOnce(prefsKey, sharedPreferences)

        dragAndDropLinearLayout.restorePositions(prefsKey, sharedPreferences)
        dragAndDropLinearLayoutMain.restorePositions(prefsKey, sharedPreferences)

        // Installed only after restorePositions, so restoring the saved order does not trigger a
        // save. Every later child addition saves both layouts, and removals save nothing.
        dragAndDropLinearLayout.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                    savePositionsToPreferences()
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {
                }
            })
        dragAndDropLinearLayoutMain.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                savePositionsToPreferences()
            }
            override fun onChildViewRemoved(parent: View?, child: View?) {
            }
        })

        // Edit mode is turned on only for the settings layout; the main layout keeps its restored
        // order without it.
        dragAndDropLinearLayout.setEditModeEnabled(true)

        binding.backBt.setOnClickListener { exitActivity() }
        Log.d("DayInfoActivity", "onCreate called")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        exitActivity()
    }

    /**
     * With the settings panel visible, this screen is restarted carrying the saved order, scroll
     * value and selected day. Otherwise the user goes to MainActivity. isInitial is passed through
     * in both cases. If binding was never set, it returns without starting or finishing anything.
     */
    private fun exitActivity() {
        Log.d("DayInfoActivity", "exitActivity() called")

        if (!::binding.isInitialized) {
            Log.e("DayInfoActivity", "binding is NULL!")
            return
        }

        if (sharedPreferences == null) {
            Log.e("DayInfoActivity", "sharedPreferences is NULL!")
        }

        val isComeFromSettings = binding.settings.visibility == View.VISIBLE
        val intent: Intent
        // Re-read from the launching intent, shadowing the field; a missing extra counts as true.
        val isInitial = getIntent()?.getBooleanExtra("isInitial", true) ?: true

        Log.d("DayInfoActivity", "isInitial = $isInitial")


        if (isComeFromSettings) {
            Log.d("DayInfoActivity", "settings is VISIBLE")

            dragAndDropLinearLayout.savePositions(prefsKey, sharedPreferences)

            // 2. Получаем `scrollOffset` через dateRv
            val scrollOffset = (binding.dateRv.layoutManager as? LinearLayoutManager)?.M0() ?: 0
            Log.d("DayInfoActivity", "scrollOffset = $scrollOffset")

            // Kept in app_prefs under "scroll_offset", alongside the layout order.
            sharedPreferences?.edit()?.putInt("scroll_offset", scrollOffset)?.apply()

            // 3. Получаем текущее выбранное значение `selectedDay`
            val selectedDay = daysAdapter?.getSelectedDay()
            if (selectedDay == null) {
                Log.e("DayInfoActivity", "daysAdapter или getSelectedDay() вернул NULL! Используется 0.")
            }

            intent = Intent(this, DayInfoActivity::class.java).apply {
                // A null selection from the adapter is sent as day 0.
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

        // Started before finish so the next screen is already requested when this one is removed.
        startActivity(intent)
        finish()
    }

    /**
     * On an initial launch the main location is used unless its center equals "London", in which
     * case the last location is used. Otherwise the last location is always used.
     * filterWeatherByCurrentHour applies the same rule to center, so both must change together.
     */
    private fun setupHeader() {
        binding.header.heading.text = if (intent.getBooleanExtra("isInitial", true)) {
            if (AppSettings.loadMainLocation().center != "London") {
                AppSettings.loadMainLocation().city
            } else {
                AppSettings.loadLastLocation().city
            }
        } else {
            AppSettings.loadLastLocation().city
        }

        binding.header.date.visibility = View.GONE

        binding.header.backBtn.setOnClickListener { exitActivity() }
        binding.header.backBtn.setImageResource(R.drawable.ic_back)

        // The "new" icon shows until the settings icon is tapped once. The tap stores
        // new_update_clicked and it stays set.
        binding.header.settingsIc.setImageResource(
            if (!AppSettings.getPrefs().getBoolean("new_update_clicked", false)) {
                R.drawable.ic_layers_new
            } else {
                R.drawable.ic_layers
            }
        )

        binding.header.settingsIc.setOnClickListener {
            AppSettings.getPrefs().edit { putBoolean("new_update_clicked", true) }
            binding.settings.visibility = View.VISIBLE
        }
    }

    /**
     * Rows are only hidden here, never re-shown. A switch change only writes its pref, so it takes
     * effect the next time this screen is created. Defaults must stay the same as in the isChecked
     * reads below: true for pressure, wind speed, precip size, snow precip and temp, false for the
     * rest.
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


        // Listeners are attached before the switches are set from prefs. Setting isChecked to a
        // value different from the current state fires the handler, which writes back the same
        // pref value. The explicit updateSwitchStyle calls below cover switches whose state does
        // not change.
        binding.dewPointSwitch.setOnCheckedChangeListener { button, checked -> onDewPointChecked(button, checked) }
        binding.humiditySwitch.setOnCheckedChangeListener { button, checked -> onHumidityChecked(button, checked) }
        binding.pressureSwitch.setOnCheckedChangeListener { button, checked -> onPressureChecked(button, checked) }
        binding.windGustSwitch.setOnCheckedChangeListener { button, checked -> onWindGustChecked(button, checked) }
        binding.windSpeedSwitch.setOnCheckedChangeListener { button, checked -> onWindSpeedChecked(button, checked) }
        binding.precipSizeSwitch.setOnCheckedChangeListener { button, checked -> onPrecipSizeChecked(button, checked) }
        binding.snowSwitch.setOnCheckedChangeListener { button, checked -> onSnowChecked(button, checked) }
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

        // This switch and precipitationLl use the key "show_snow_precip". Keys are spelled as
        // stored, including "show_fell_like", and renaming any of them drops the saved choices.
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
     * The city comes from the isInitial field, using the same main-versus-last rule as the header,
     * but reading center rather than city.
     */
    private fun filterWeatherByCurrentHour(fullHourlyList: List<Hourly>, callback: (List<Hourly>) -> Unit) {
        val cityName = if (isInitial) {
            if (AppSettings.loadMainLocation().center != "London") {
                AppSettings.loadMainLocation().center
            } else {
                AppSettings.loadLastLocation().center
            }
        } else {
            AppSettings.loadLastLocation().center
        }

        TimeFormatUtils.requestWeatherForCity(cityName, a_2(fullHourlyList, 4, callback))
    }

    /**
     * Matching ignores case. Any phase not listed, including an empty string, gets the new moon
     * image.
     */
    fun getMoonPhaseImage(phase: String): Int {
        return when {
            phase.equals("New Moon", ignoreCase = true)       -> R.drawable.ic_new_moon
            phase.equals("First Quarter", ignoreCase = true)  -> R.drawable.ic_first_quarter
            phase.equals("Full Moon", ignoreCase = true)      -> R.drawable.ic_full_moon
            phase.equals("Last Quarter", ignoreCase = true)   -> R.drawable.ic_third_quarter
            phase.equals("Waxing Crescent", ignoreCase = true)-> R.drawable.ic_waxing_crescent
            phase.equals("Waxing Gibbous", ignoreCase = true) -> R.drawable.ic_waning_gibbous
            phase.equals("Waning Crescent", ignoreCase = true)-> R.drawable.ic_waning_crescent
            phase.equals("Waning Gibbous", ignoreCase = true) -> R.drawable.ic_waning_gibbous
            else                                              -> R.drawable.ic_new_moon
        }
    }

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
        // executor.
        Executors.newSingleThreadExecutor().execute {
            filterWeatherByCurrentHour(weather.hourly, a_2(this, 6, weather))
        }
    }

    fun savePositionsToPreferences() {
        // Сохраняем позиции для первого макета
        dragAndDropLinearLayout.savePositions(prefsKey, sharedPreferences)

        // Сохраняем позиции для второго макета
        dragAndDropLinearLayoutMain.savePositions(prefsKey, sharedPreferences)
    }

    /**
     * All twelve lists share one new SynchronizedScrollListener instance. A list left out of this
     * set does not take part.
     */
    fun setupScrollListeners() {
        binding.weatherRv.u0?.clear()
        binding.chanceRv.u0?.clear()
        binding.propertyRv.u0?.clear()

        binding.windRv.u0?.clear()
        binding.pressureRv.u0?.clear()
        binding.timeRv.u0?.clear()

        binding.humidityRv.u0?.clear()
        binding.dewPointRv.u0?.clear()
        binding.snowChanceRv.u0?.clear()

        binding.windGustRv.u0?.clear()
        binding.feelLikeRv.u0?.clear()
        binding.uvIndexRv.u0?.clear()


        // Создаём слушатель, который будет передаваться всем RecyclerView
        synchronizedScrollListener = SynchronizedScrollListener()

        listOf(
            binding.weatherRv, binding.chanceRv, binding.propertyRv,
            binding.windRv, binding.pressureRv, binding.timeRv,
            binding.humidityRv, binding.dewPointRv, binding.snowChanceRv,
            binding.windGustRv, binding.feelLikeRv, binding.uvIndexRv
        ).forEach { recyclerView ->
            synchronizedScrollListener.addRecyclerView(recyclerView)
            recyclerView.h(synchronizedScrollListener)
        }
    }

    /**
     * Style is updated first, then the choice is stored. The matching row's visibility changes
     * only on the next onCreate.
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

    private fun onFeelLikeChecked(buttonView: CompoundButton, isActive: Boolean) {
        updateSwitchStyle(buttonView as SwitchCompat, isActive)
        AppSettings.getPrefs().edit { putBoolean("show_fell_like", isActive) }
    }

    private fun onUvIndexChecked(buttonView: CompoundButton, isActive: Boolean) {
        updateSwitchStyle(buttonView as SwitchCompat, isActive)
        AppSettings.getPrefs().edit { putBoolean("show_uv_index", isActive) }
    }

    /**
     * The thumb uses fill_chance when on and pressure when off. The track always uses pressure.
     */
    private fun updateSwitchStyle(switch: SwitchCompat, isActive: Boolean) {
        val thumbColor = if (isActive) {
            h0_2.s(this, R.color.fill_chance)
        } else {
            h0_2.s(this, R.color.pressure)
        }

        val trackColor = h0_2.s(this, R.color.pressure)


        switch.setThumbTintList(thumbColor)
        switch.setTrackTintList(trackColor)
    }
}
