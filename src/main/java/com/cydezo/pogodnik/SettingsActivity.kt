/*
 * A settings screen that shows and changes temperature, speed, pressure and precipitation units,
 * theme, language, full-screen mode and the location-permission state. Choices go to shared
 * preferences through AppSettings and into SettingsViewModel LiveData, and lifecycle-bound
 * observers redraw the row labels when those values change. For each unit, the label update also
 * re-installs that row's click listener, so the next click moves to the next value. The click
 * handlers sit in the companion object and take the activity as an argument. Leaving by the back
 * button or the header arrow broadcasts an update to every placed widget and relaunches the app's
 * launch activity.
 */
package com.cydezo.pogodnik

import android.Manifest
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.cydezo.pogodnik.widgets.ClockWidget
import com.cydezo.pogodnik.widgets.DaysOnlyWidget
import com.cydezo.pogodnik.widgets.DaysWidget
import com.cydezo.pogodnik.widgets.HoursOnlyWidget
import com.cydezo.pogodnik.widgets.HoursWidget
import com.cydezo.pogodnik.widgets.NowWidget
import app.binding.ActivitySettingsBinding
import app.binding.HeaderBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locale.LocaleContext
import app.util.Prefs as AppSettings
import util.refreshSettings
import weather.viewmodel.SettingsViewModel

class SettingsActivity : BaseActivity() {

    /**
     * Scoped to this activity by viewModels(), so its LiveData survives configuration changes such
     * as rotation; the companion handlers reach it through their activity argument.
     */
    private val viewModel: SettingsViewModel by viewModels()
    /**
     * Assigned in onCreate before any listener or observer is registered; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySettingsBinding

    /**
     * Expects 0, 1 or 2; e.g. 1 sets MODE_NIGHT_YES, pushes 1 into themeMode and stores "Dark".
     * Any other value leaves the night mode unchanged, still reaches themeMode, and is stored as
     * "System".
     */
    private fun changeTheme(mode: Int) {
        when (mode) {
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }

        // Setting themeMode notifies its observers, which relabel the theme row.
        viewModel.themeMode.value = mode

        val themeName = when (mode) {
            0 -> "Light"
            1 -> "Dark"
            else -> "System"
        }

        // The theme is stored as a name, while the view model and the when above use the 0-2
        // integer.
        AppSettings.getPrefs().edit().apply {
            putString("app_theme", themeName)
            apply()
        }
    }

    /**
     * Observers are bound to this activity's lifecycle, so they fire only while it is started.
     * LiveData hands each one its current value when it becomes active, which fills the labels
     * once the view model holds values.
     */
    private fun observeViewModel() {
        viewModel.themeMode.observe(this)  { mode ->
            updateThemeUI(mode)
        }

        viewModel.temperatureUnit.observe(this)  { temperatureUnit ->
            updateTemperatureUnitUI(temperatureUnit)
        }


        viewModel.speedUnit.observe(this)  { speed ->
            updateSpeedUnitUI(speed)
        }

        viewModel.rainUnit.observe(this) { rain ->
            updatePrecipitationUnitUI(rain)
        }

        viewModel.pressureUnit.observe(this)  { pressure ->
            updatePressureUnitUI(pressure)
        }

        viewModel.languageCode.observe(this) { language ->
            updateSelectedLanguageUI(language)
        }

        // Changing isChecked fires the switch's checked-change listener from setupFullScreen when
        // the state differs, so the value is written back to prefs and the tint is set again.
        viewModel.fullScreen.observe(this) { fullScreen ->
            binding.fullSwitch.isChecked = fullScreen
            updateSwitchStyle(binding.fullSwitch, fullScreen)
        }
    }

    private fun restartApplication() {
        // The cast throws ClassCastException unless the application object is a MyApplication.
        val context = applicationContext as MyApplication
        // getLaunchIntentForPackage can return null, and then nothing is started.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        intent?.let {
            // NEW_TASK is needed because the activity is started from the application context
            // rather than an activity. CLEAR_TOP removes activities above the launch activity when
            // it is already in the task.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(it)
        }
    }

    /**
     * Runs in onCreate and in onResume, so returning from the system app-details page refreshes
     * both the icon and the stored location_permission flag.
     */
    private fun setupGeo() {
        binding.locationIV.setImageResource(
            when (isLocationPermissionGranted()) {
                true -> R.drawable.ic_loc
                false -> R.drawable.ic_no_loc
            }
        )
        // Tapping the location row opens the system page where the user can change the permission.
        binding.locationLl.setOnClickListener { view -> openAppSettingsClick(this, view) }
        AppSettings.getPrefs().edit().putBoolean("location_permission", isLocationPermissionGranted()).apply()
    }

    private fun showLanguageSelectionDialog() {
        val languages = arrayOf(
            "English", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430",
            "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "Shqiptare", "\u12a0\u121b\u122d\u129b",
            "\u0627\u0644\u0639\u0631\u0628\u064a\u0629", "\u0570\u0561\u0575", "Azerbaijani", "Jawi",
            "\u09ac\u09be\u0982\u09b2\u09be", "\u092c\u093f\u0939\u093e\u0930\u0940", "Bosanski",
            "\u0411\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438", "\u1019\u103c\u1014\u103a\u1019\u102c",
            "Catal\u00e0", "\u7b80\u4f53\u4e2d\u6587", "Hrvatski", "\u010ce\u0161tina", "Dansk", "Deutsch",
            "Nederlands", "Eesti keel", "Tagalog", "Suomi", "Fran\u00e7ais", "Fulfulde",
            "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac",
            "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "Hausa", "\u0939\u093f\u0902\u0926\u0940", "Magyar",
            "Igbo", "Bahasa Indonesia", "\u00cdslenskur", "Italiano", "\u65e5\u672c\u8a9e",
            "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1", "\u049a\u0430\u0437\u0430\u049b \u0442\u0456\u043b\u0456",
            "\u1781\u17d2\u1798\u17c2\u179a", "\ud55c\uad6d\uc5b4", "\u0ea5\u0eb2\u0ea7", "Latviski", "Lietuvis",
            "\u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438", "Melayu",
            "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02", "\u092e\u0930\u093e\u0920\u0940",
            "\u0928\u0947\u092a\u093e\u0932\u0940", "Norsk", "\u0b13\u0b21\u0b3c\u0b3f\u0b06", "Afaan Oromoo",
            "\u067e\u069a\u062a\u0648", "\u0641\u0627\u0631\u0633\u06cc", "Polski", "Portugu\u00eas",
            "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40", "Rom\u00e2n\u0103", "\u0421\u0440\u043f\u0441\u043a\u0438",
            "\u0633\u0646\u068c\u064a", "\u0dc3\u0dd2\u0d82\u0dc4\u0dbd", "Sloven\u010dina", "Slovenski",
            "Espa\u00f1ol", "Basa Sunda", "Kiswahili", "Svenska", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd",
            "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41", "\u0e44\u0e17\u0e22", "T\u00fcrk\u00e7e",
            "\u0627\u0631\u062f\u0648", "Ti\u1ebfng Vi\u1ec7t", "isiXhosa", "\u05d0\u05d9\u05d3\u05d9\u05e9",
            "Zulu"
        )

        // Must stay index-aligned with languages: zip pairs them by position and stops at the
        // shorter array, so a missing or extra entry shifts labels or drops trailing languages.
        val languageEnglishNames = arrayOf(
            "(English)", "(Ukrainian)", "(Russian)", "(Albanian)", "(Amharic)",
            "(Arabic)", "(Armenian)", "(Azerbaijan)", "(Basa Jawa)", "(Bengali)",
            "(Bhojpuri)", "(Bosnian)", "(Bulgarian)", "(Burmese)", "(Catalan)",
            "(Chinese)", "(Croatian)", "(Czech)", "(Danish)", "(Deutsch)",
            "(Dutch)", "(Estonian)", "(Filipino)", "(Finnish)", "(French)",
            "(Fulani)", "(Georgian)", "(Greek)", "(Gujarati)", "(Hausa)",
            "(Hindi)", "(Hungarian)", "(Igbo)", "(Indonesian)", "(Icelandic)",
            "(Italian)", "(Japanese)", "(Kannada)", "(Kazakh)", "(Khmer)",
            "(Korean)", "(Laos)", "(Latvian)", "(Lithuanian)", "(Macedonian)",
            "(Malay)", "(Malayalam)", "(Marathi)", "(Nepali)", "(Norwegian)",
            "(Odia)", "(Oromo)", "(Pashto)", "(Persian)", "(Polish)",
            "(Portuguese)", "(Punjabi)", "(Romanian)", "(Serbian)", "(Sindhi)",
            "(Sinhala)", "(Slovak)", "(Slovenian)", "(Spanish)", "(Sundanese)",
            "(Swahili)", "(Swedish)", "(Tamil)", "(Telugu)", "(Thai)",
            "(Turkish)", "(Urdu)", "(Vietnamese)", "(Xhosa)", "(Yiddish)", "(Zulu)"
        )

        // Combine both arrays into one with a space in between
        val formattedLanguages = languages.zip(languageEnglishNames) { language, englishName -> "$language $englishName" }

        // Each item reads "<native name> (<English name>)", e.g. "English (English)".
        // onLanguageChosen splits on " (" to recover the first part.
        val builder = AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.language)) // Set the dialog title
            // setItems passes only the tapped index, so the same list is handed on to map that
            // index back to its label.
            setItems(formattedLanguages.toTypedArray()) { dialog, which ->
                onLanguageChosen(formattedLanguages, this@SettingsActivity, dialog, which)
            }
        }
        builder.create().show()
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked, so an app holding just coarse location counts as not
     * granted.
     */
    private fun isLocationPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun openAppSettings() {
        // The package: URI targets this app's own details page in system settings.
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }

    private fun setupFullScreen() {
        val sdkVersion = Build.VERSION.SDK_INT
        // Below Android 10 (Q) the full-screen row and its divider are hidden, but the switch
        // listener below is still installed.
        if (sdkVersion < Build.VERSION_CODES.Q) {
            binding.fullLl.visibility = View.GONE
            binding.fullView.visibility = View.GONE
        }

        // The listener persists each toggle immediately; the view model's fullScreen value is not
        // touched here.
        binding.fullSwitch.setOnCheckedChangeListener { button, isChecked ->
            onFullScreenChanged(this, button, isChecked)
        }
    }

    private fun setupHeader() {
        // The header layout is shared, so its region text is hidden and its city text is reused as
        // the screen title.
        binding.header.regionTv.visibility = View.GONE
        binding.header.cityTv.text = getString(R.string.settings)

        binding.header.actionIb.setImageResource(R.drawable.ic_back)
        binding.header.actionIb.setOnClickListener { view -> onHeaderBackClicked(this, view) }
        // INVISIBLE rather than GONE keeps the search button's space, so the title keeps its
        // position.
        binding.header.searchIb.visibility = View.INVISIBLE
    }

    // Each click switches to the other precipitation unit
    private fun setupPrecipitationUnitSelection() {
        // A unit that matches neither string installs nothing, and the row keeps whatever listener
        // it already had, or none on first setup.
        if (AppSettings.getPrecipitationUnit() == "mm") {
            binding.precipitationLl.setOnClickListener { view -> selectInchPrecipitation(this, view) }
        }
        if (AppSettings.getPrecipitationUnit() == "inch") {
            binding.precipitationLl.setOnClickListener { view -> selectMmPrecipitation(this, view) }
        }
    }

    // Each click switches to the other pressure unit
    private fun setupPressureUnitSelection() {
        if (AppSettings.getPressureUnit() == "Millibars") {
            binding.pressureLl.setOnClickListener { view -> selectInchesOfMercury(this, view) }
        }
        if (AppSettings.getPressureUnit() == "Inches of Mercury") {
            binding.pressureLl.setOnClickListener { view -> selectMillibars(this, view) }
        }
    }

    // Each click moves on to the next speed unit: Kilometers -> Miles -> KmH -> Kilometers
    private fun setupSpeedUnitSelection() {
        // The next step is chosen from AppSettings.getSpeedUnit(), so the cycle advances only if
        // viewModel.setSpeedUnit has stored the new unit by the time updateSpeedUnitUI calls this.
        if (AppSettings.getSpeedUnit() == "Kilometers") {
            binding.speedLl.setOnClickListener { view -> selectMiles(this, view) }
        }
        if (AppSettings.getSpeedUnit() == "Miles") {
            binding.speedLl.setOnClickListener { view -> selectKmH(this, view) }
        }

        if (AppSettings.getSpeedUnit() == "KmH") {
            binding.speedLl.setOnClickListener { view -> selectKilometers(this, view) }
        }
    }

    // Each click switches to the other temperature unit
    private fun setupTemperatureUnitSelection() {
        // The select handlers write prefs with apply(), which updates the in-memory
        // SharedPreferences at once, so a getter reading the same key sees the new unit right
        // away.
        if (AppSettings.getTemperatureUnit() == "Celsius") {
            binding.temperatureLl.setOnClickListener { view -> selectFahrenheit(this, view) }
        }
        if (AppSettings.getTemperatureUnit() == "Fahrenheit") {
            binding.temperatureLl.setOnClickListener { view -> selectCelsius(this, view) }
        }
    }

    /**
     * Public, unlike the unit setups; theme changes go through cycleTheme and changeTheme.
     */
    fun setupThemeSelection() {
        binding.themeLl.setOnClickListener { view -> cycleTheme(this, view) }
    }

    /**
     * Each provider is checked on its own, and only providers with placed instances receive a
     * broadcast.
     */
    private fun updateAllWidgets() {
        updateWidget(NowWidget::class.java)
        updateWidget(HoursWidget::class.java)
        updateWidget(HoursOnlyWidget::class.java)
        updateWidget(DaysWidget::class.java)
        updateWidget(DaysOnlyWidget::class.java)
        updateWidget(ClockWidget::class.java)
    }

    /**
     * Both labels get the same text. An unknown unit returns before the row listener is
     * re-installed, so the row keeps its previous behaviour.
     */
    fun updatePrecipitationUnitUI(unit: String) {
        when (unit) {
            "mm" -> {
                binding.precipitationTV.text = getText(R.string.mm)
                binding.precipitationTV2.text = getText(R.string.mm)
            }
            "inch" -> {
                binding.precipitationTV.text = getText(R.string.inches)
                binding.precipitationTV2.text = getText(R.string.inches)
            }
            else -> return
        }
        setupPrecipitationUnitSelection()
    }

    /**
     * As with precipitation, an unrecognised value returns early and leaves the listener
     * unchanged.
     */
    fun updatePressureUnitUI(unit: String) {
        when (unit) {
            "Millibars" -> {
                binding.pressureTV.text = getText(R.string.mercury)
                binding.pressureTV2.text = getText(R.string.mercury)
            }
            "Inches of Mercury" -> {
                binding.pressureTV.text = getText(R.string.mbar)
                binding.pressureTV2.text = getText(R.string.mbar)
            }
            else -> return
        }
        setupPressureUnitSelection()
    }

    /**
     * Shows the raw value from languageCode, which onLanguageChosen sets to the native-name part
     * of the chosen item.
     */
    fun updateSelectedLanguageUI(language: String) {
        binding.selectLang.apply {
            // langTv is looked up inside select_lang only.
            findViewById<TextView>(R.id.langTv).text = language
        }
    }

    fun updateSpeedUnitUI(unit: String) {
        when (unit) {
            "Kilometers" -> {
                binding.speedTV.text = getText(R.string.kilometers)
                binding.speedTV2.text = getText(R.string.kilometers)
            }
            "KmH" -> {
                binding.speedTV.text = getText(R.string.kmh)
                binding.speedTV2.text = getText(R.string.kmh)
            }
            "Miles" -> {
                binding.speedTV.text = getText(R.string.miles)
                binding.speedTV2.text = getText(R.string.miles)
            }
            else -> return
        }
        setupSpeedUnitSelection()
    }

    /**
     * The thumb is tinted fill_chance when on and pressure when off; the track always uses
     * pressure.
     */
    fun updateSwitchStyle(switch: SwitchCompat, isChecked: Boolean) {
        switch.thumbTintList =
            if (isChecked) ContextCompat.getColorStateList(this, R.color.fill_chance) else ContextCompat.getColorStateList(
                this,
                R.color.pressure
            )
        switch.trackTintList = ContextCompat.getColorStateList(this, R.color.pressure)
    }

    fun updateTemperatureUnitUI(unit: String) {
        when (unit) {
            "Celsius" -> {
                binding.temperatureTV.text = getText(R.string.celsius)
                binding.temperatureTV2.text = getText(R.string.celsius)
            }
            "Fahrenheit" -> {
                binding.temperatureTV.text = getText(R.string.fahrenheit)
                binding.temperatureTV2.text = getText(R.string.fahrenheit)
            }
            else -> return
        }
        setupTemperatureUnitSelection()
    }

    /**
     * Values outside 0-2 leave both labels as they were.
     */
    fun updateThemeUI(mode: Int) {
        when (mode) {
            0 -> {
                binding.themeTV.text = getString(R.string.light)
                binding.themeTV2.text = getString(R.string.light)
            }
            1 -> {
                binding.themeTV.text = getString(R.string.dark)
                binding.themeTV2.text = getString(R.string.dark)
            }
            2 -> {
                binding.themeTV.text = getString(R.string.system)
                binding.themeTV2.text = getString(R.string.system)
            }
        }
    }

    private fun updateWidget(widgetClass: Class<out AppWidgetProvider>) {
        val appWidgetManager = AppWidgetManager.getInstance(this)
        // getAppWidgetIds returns the IDs of every placed instance of this provider; it is empty
        // when none are placed.
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(this, widgetClass))

        if (appWidgetIds.isNotEmpty()) {
            // The explicit intent targets one provider class. AppWidgetProvider dispatches
            // ACTION_APPWIDGET_UPDATE with these IDs to its onUpdate.
            val intent = Intent(this, widgetClass).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
            }
            sendBroadcast(intent)
        }
    }

    /**
     * Runs before onCreate, so the locale is fixed when the activity is created; a new language
     * shows only in activities created later.
     */
    override fun attachBaseContext(newBase: Context?) {
        // Keeps the part before the first underscore, e.g. "en_US" becomes "en"; a value without
        // an underscore is used whole.
        val languageCode = AppSettings.getLanguage().split("_").first()
        super.attachBaseContext(LocaleContext.wrap(newBase ?: baseContext, languageCode))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated with no parent, so the root's layout params are not resolved
        // against a container.
        val view = layoutInflater.inflate(R.layout.activity_settings, null, false)

        // Looks up a view the layout must contain and fails with its resource name when it is missing
        fun <T : View> requiredView(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewBindings.findChildViewById<View>(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        // Checked only for presence; the result is not stored.
        requiredView<TextView>(R.id.addWidgetTv)

        // The arguments are positional and must follow ActivitySettingsBinding's parameter order.
        // The layout root must be a LinearLayout, or the cast throws.
        binding = ActivitySettingsBinding(
            view as LinearLayout,
            requiredView(R.id.fullLl),
            requiredView(R.id.fullSwitch),
            requiredView(R.id.full_view),
            HeaderBinding.bind(requiredView(R.id.header)),
            requiredView<LinearLayout>(R.id.langLL).also { requiredView<TextView>(R.id.langTv) },
            requiredView(R.id.locationIV),
            requiredView(R.id.locationLl),
            requiredView(R.id.notificationLL),
            requiredView(R.id.precipitationLl),
            requiredView(R.id.precipitationTV),
            requiredView(R.id.precipitationTV2),
            requiredView(R.id.pressureLl),
            requiredView(R.id.pressureTV),
            requiredView(R.id.pressureTV2),
            requiredView(R.id.select_lang),
            requiredView(R.id.speedLl),
            requiredView(R.id.speedTV),
            requiredView(R.id.speedTV2),
            requiredView(R.id.temperatureLl),
            requiredView(R.id.temperatureTV),
            requiredView(R.id.temperatureTV2),
            requiredView(R.id.themeLl),
            requiredView(R.id.themeTV),
            requiredView(R.id.themeTV2),
            requiredView(R.id.timesettingsLL),
            requiredView(R.id.versionTV),
            requiredView(R.id.widgetLl)
        )

        setContentView(view)

        // The lambda's view parameter shadows the inflated root inside this listener.
        binding.widgetLl.setOnClickListener { view -> openOnboarding(this, view) }

        binding.timesettingsLL.setOnClickListener { view -> openTimeSettings(this, view) }

        // The coroutine runs on the main thread in a scope created here, not one bound to this
        // activity; refreshSettings is called with force true and fromLocation false.
        CoroutineScope(Dispatchers.Main).launch {
            refreshSettings(this@SettingsActivity, force = true, fromLocation = false)
        }

        // versionName is nullable, and a null leaves the TextView empty.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        binding.versionTV.text = versionName

        // These setups install the first row listeners from the stored prefs. Later changes
        // re-install them through the observers and the update methods.
        setupHeader()
        observeViewModel()
        setupTemperatureUnitSelection()
        setupSpeedUnitSelection()
        setupPressureUnitSelection()
        setupGeo()
        setupThemeSelection()
        setupPrecipitationUnitSelection()
        setupFullScreen()

        binding.langLL.setOnClickListener { view -> showLanguageDialog(this, view) }

        binding.notificationLL.setOnClickListener { view -> openNotifications(this, view) }

        // Uses the same 0-2 mapping as updateThemeUI; values outside it leave the labels
        // unchanged.
        viewModel.themeMode.observe(this) { mode ->
            when (mode) {
                0 -> {
                    binding.themeTV.text = getString(R.string.light)
                    binding.themeTV2.text = getString(R.string.light)
                }

                1 -> {
                    binding.themeTV.text = getString(R.string.dark)
                    binding.themeTV2.text = getString(R.string.dark)
                }

                2 -> {
                    binding.themeTV.text = getString(R.string.system)
                    binding.themeTV2.text = getString(R.string.system)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Widgets are updated and the app is relaunched from its launch activity before this
        // activity finishes.
        super.onBackPressed()
        updateAllWidgets()
        restartApplication()
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the location icon and flag after the user returns, for example from the
        // app-details page.
        setupGeo()
    }

    /** The rows' click handlers, also run by SettingsClickListener and the other handlers. */
    companion object {
        /**
         * The pref, the LiveData and the labels are all updated. The direct UI call re-installs
         * the row listener at once, so the next click switches back to mm.
         */
        @JvmStatic
        fun selectInchPrecipitation(activity: SettingsActivity, view: View?) {
            AppSettings.getPrefs().edit().apply {
                putString("precipitation_unit", "inch")
                apply()
            }
            activity.viewModel.rainUnit.value = "inch"
            activity.updatePrecipitationUnitUI("inch")
        }

        /**
         * Mirror of selectInchPrecipitation for mm.
         */
        @JvmStatic
        fun selectMmPrecipitation(activity: SettingsActivity, view: View?) {
            AppSettings.getPrefs().edit().apply {
                putString("precipitation_unit", "mm")
                apply()
            }
            activity.viewModel.rainUnit.value = "mm"
            activity.updatePrecipitationUnitUI("mm")
        }

        /**
         * Persists and publishes the pressure unit, then rewires the pressure row so the next
         * click selects Millibars.
         */
        @JvmStatic
        fun selectInchesOfMercury(activity: SettingsActivity, view: View?) {
            AppSettings.getPrefs().edit().apply {
                putString("pressure_unit", "Inches of Mercury")
                apply()
            }
            activity.viewModel.pressureUnit.value = "Inches of Mercury"
            activity.updatePressureUnitUI("Inches of Mercury")
        }

        @JvmStatic
        fun selectMillibars(activity: SettingsActivity, view: View?) {
            AppSettings.getPrefs().edit().apply {
                putString("pressure_unit", "Millibars")
                apply()
            }
            activity.viewModel.pressureUnit.value = "Millibars"
            activity.updatePressureUnitUI("Millibars")
        }

        /**
         * Unlike the other unit handlers, speed goes only through viewModel.setSpeedUnit; nothing
         * here writes prefs directly.
         */
        @JvmStatic
        fun selectMiles(activity: SettingsActivity, view: View?) {
            activity.viewModel.setSpeedUnit("Miles")
            activity.updateSpeedUnitUI("Miles")
        }

        @JvmStatic
        fun selectKmH(activity: SettingsActivity, view: View?) {
            activity.viewModel.setSpeedUnit("KmH")
            activity.updateSpeedUnitUI("KmH")
        }

        @JvmStatic
        fun selectKilometers(activity: SettingsActivity, view: View?) {
            activity.viewModel.setSpeedUnit("Kilometers")
            activity.updateSpeedUnitUI("Kilometers")
        }

        /**
         * Persists Fahrenheit, then rewires the temperature row so the next click selects Celsius.
         */
        @JvmStatic
        fun selectFahrenheit(activity: SettingsActivity, view: View?) {
            AppSettings.getPrefs().edit().apply {
                putString("temperature_unit", "Fahrenheit")
                apply()
            }
            activity.viewModel.temperatureUnit.value = "Fahrenheit"
            activity.updateTemperatureUnitUI("Fahrenheit")
        }

        @JvmStatic
        fun selectCelsius(activity: SettingsActivity, view: View?) {
            AppSettings.getPrefs().edit().apply {
                putString("temperature_unit", "Celsius")
                apply()
            }
            activity.viewModel.temperatureUnit.value = "Celsius"
            activity.updateTemperatureUnitUI("Celsius")
        }

        /**
         * finish() only schedules the activity's end, so restartApplication still runs afterwards
         * and the launch activity opens in its place.
         */
        @JvmStatic
        fun onHeaderBackClicked(activity: SettingsActivity, view: View?) {
            activity.updateAllWidgets()
            activity.finish()
            activity.restartApplication()
        }

        @JvmStatic
        fun openOnboarding(activity: SettingsActivity, view: View?) {
            activity.startActivity(Intent(activity, OnboardingActivity::class.java))
        }

        @JvmStatic
        fun openTimeSettings(activity: SettingsActivity, view: View?) {
            activity.startActivity(Intent(activity, TimeSettingsActivity::class.java))
        }

        @JvmStatic
        fun showLanguageDialog(activity: SettingsActivity, view: View?) {
            activity.showLanguageSelectionDialog()
        }

        @JvmStatic
        fun openNotifications(activity: SettingsActivity, view: View?) {
            activity.startActivity(Intent(activity, NotificationsActivity::class.java))
        }

        /**
         * Used as the location row's click handler.
         */
        @JvmStatic
        fun openAppSettingsClick(activity: SettingsActivity, view: View?) {
            activity.openAppSettings()
        }

        @JvmStatic
        fun cycleTheme(activity: SettingsActivity, view: View?) {
            // A null themeMode counts as 0, so the first click moves to 1 (Dark). From 2, 3 % 3
            // gives 0 (Light), so clicks cycle Light, Dark, System.
            val newMode = (activity.viewModel.themeMode.value ?: 0) + 1
            activity.changeTheme(newMode % 3)
        }

        /**
         * Called when a dialog item is tapped, and AlertDialog closes itself after the tap. The
         * saved value is the native-name part of the label, e.g. "Deutsch (Deutsch)" becomes
         * "Deutsch".
         */
        @JvmStatic
        fun onLanguageChosen(items: List<String>, activity: SettingsActivity, dialog: DialogInterface?, which: Int) {
            val language = items[which]
            val languageValue = language.split(" (")[0]
            // The last-open time and last_news_update are set to the extreme long values before
            // the language is stored.
            AppSettings.saveLastOpenTime(Long.MAX_VALUE)
            AppSettings.getPrefs().edit().apply {
                putLong("last_news_update", Long.MIN_VALUE)
                apply()
            }
            // Updating languageCode relabels the language row through its observer; the activity's
            // own locale stays as attachBaseContext set it.
            activity.viewModel.languageCode.value = languageValue
            AppSettings.getPrefs().edit().apply {
                // split(" (") already drops the separator, so trim only removes whitespace at the
                // ends of the native name.
                putString("language", languageValue.trim())
                apply()
            }
        }

        @JvmStatic
        fun onFullScreenChanged(activity: SettingsActivity, button: CompoundButton, isChecked: Boolean) {
            AppSettings.getPrefs().edit().apply {
                putBoolean("full_screen", isChecked)
                apply()
            }
            // The cast holds for fullSwitch, the only view given this listener; any other
            // CompoundButton would throw ClassCastException.
            activity.updateSwitchStyle(button as SwitchCompat, isChecked)
        }
    }
}
