/*
 * Lets the user choose the time and place for the next-day forecast notification, and shows a
 * one-line preview of the next delivery. The picked time is saved in preferences and the worker is
 * rescheduled. The place can come from a search box with voice input, from the saved main
 * location, from saved or recent places, or from the device position. Focus on the search box
 * decides what is visible: with focus, the history list shows; without it, the preview and time
 * row show. Every path that changes the time or place ends in setupNotification, which redraws the
 * preview from the stored settings.
 */
package com.cydezo.pogodnik

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager

import com.cydezo.pogodnik.adapters.HistoryAdapter
import com.cydezo.pogodnik.adapters.LocationsAdapter
import com.cydezo.pogodnik.adapters.SuggestAdapter
import app.binding.ActivityNotificationsSettingsBinding
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat

import app.ui.handlers.NotificationsQueryListener
import app.ui.handlers.NotificationsSettingsCallback

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import weather.WeatherDescriptions

import locale.LocaleContext

import location.LocationPermissions

import app.weather.notification.TomorrowNotifications

import app.util.Prefs as AppSettings
import app.util.TimeFormatUtils

import weather.viewmodel.SearchViewModel

class NotificationsSettingsActivity : BaseActivity() {
    /**
     * Raised only while onActivityResult puts spoken text into the search box, so the focus
     * handler does not wipe that text.
     */
    private var isVoiceInput: Boolean = false
    lateinit var binding: ActivityNotificationsSettingsBinding
    lateinit var suggestAdapter: SuggestAdapter
    lateinit var suggestionViewModel: SearchViewModel

    /**
     * Wraps the base context in the saved language before any resources load; a stored code such
     * as "uk_UA" is cut at the first underscore to "uk".
     */
    override fun attachBaseContext(newBase: Context?) {
        val fullLangCode = AppSettings.getLanguage() // Напр. "uk_UA"
        val langCode = fullLangCode.split("_").first()
        Log.d("Language Debug", langCode)
        // A null newBase falls back to the activity's own baseContext.
        val baseContext = newBase ?: baseContext
        val newContext = LocaleContext.wrap(baseContext, langCode)
        super.attachBaseContext(newContext)
    }

    /**
     * Exposed as a plain field to Java; it holds the last picked time as an HHmm integer, so 07:05
     * is stored as 705.
     */
    @JvmField
    var newTime: Int? = null
    private  lateinit var historyAdapter: HistoryAdapter
    private lateinit var locationsAdapter: LocationsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On releases before API 28 the search box is unfocused shortly after start, which runs
        // the focus handler with false and shows the preview and time row.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) cancelFocusWhenStart()

        suggestionViewModel = ViewModelProvider(this )[SearchViewModel::class.java]
        // Each list the view model publishes goes to the callback; the list is not stored here.
        suggestionViewModel.results.observe(this ) { list -> NotificationsSettingsCallback(this, 0).invoke(list) }

        binding.timeSettings.setOnClickListener { onTimeButtonClick(this, it) }

        setupHeader()
        setupNotification()


        // The home row is hidden when the main location's center equals "London"; in every other
        // case it shows the main city and copies it on tap.
        if (AppSettings.loadMainLocation().center == "London") binding.home.visibility = View.GONE
        else {
            binding.homeText.text = AppSettings.loadMainLocation().city
            binding.home.setOnClickListener { onLocationButtonClick(this ,it) }
        }

        if (AppSettings.loadMyLocations().isNotEmpty()) {
            binding.myLocations.visibility = View.VISIBLE
            // Shown only when saved places exist; the lambda lets the adapter redraw the preview
            // after a pick.
            locationsAdapter = LocationsAdapter(
                AppSettings.loadMyLocations(),
                this,
                binding.search,
                3,
                binding.historyLL,
                binding.notificationDescription,
                { setupNotification() },
                binding.suggestRv,
                binding.main
            )
            binding.myLocsRv.adapter = locationsAdapter
        }

        binding.locationBt.setOnClickListener { onLocationAccessClick(this, it) }

        setupSearch()
        binding.voiceBt.setOnClickListener { onVoiceInputClick(this, it) }

        // Built with the same arguments as the saved-places adapter, so a recent place is handled
        // the same way.
        historyAdapter = HistoryAdapter(
            AppSettings.loadHistoryLocations(),
            this,
            binding.search,
            3,
            binding.historyLL,
            binding.notificationDescription,
            { setupNotification() },
            binding.suggestRv,
            binding.main
        )
        binding.historyRv.adapter = historyAdapter
    }

    private fun cancelFocusWhenStart() {
        // Posted with a 10 ms delay so the focus is cleared after the view has settled, not during
        // layout.
        binding.search.postDelayed({
            binding.search.clearFocus()
        }, 10L)
    }

    fun setupHeader() = with(binding.header) {
        subtitle.visibility = View.GONE
        // The title is the label of the first forecast slot, the same slot that setupNotification
        // describes.
        title.text = getText(ForecastSlots.getSlots()[0].label)
        backButton.setImageResource(R.drawable.ic_back)
        backButton.setOnClickListener { openNotifications(this@NotificationsSettingsActivity, it) }
        menuButton.visibility = View.INVISIBLE
    }

    private fun setupSearch() {
        val tomorrowLocation = AppSettings.getTomorrowLocation()
        // The stored next-day place is shown with a fixed prefix character so it reads as the
        // current choice.
        val pinnedLocation = "\uD83D\uDCCD $tomorrowLocation"
        val searchView = binding.search
        searchView.setQuery(pinnedLocation, false)
        val searchEditText = searchView.findViewById<EditText>(R.id.search_src_text) // Find the EditText
        // Puts the cursor at index 0 so the start of a long name stays in view.
        searchEditText.setSelection(0) // Set cursor to the start
        searchEditText.setPadding(0, 0, 0, 0) // Remove padding

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A blank submit is handled as a loss of focus, which brings back the preview;
                // both branches return false.
                if (query.isNullOrBlank()) {
                    onSearchFocusChanged(
                        this@NotificationsSettingsActivity,
                        searchView,
                        false
                    )
                    return false
                }
                searchView.clearFocus()
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // The shared query listener handles the text first; only when it returns false
                // does the box lose focus here.
                if (NotificationsQueryListener(this@NotificationsSettingsActivity).onQueryTextChange(newText)) return true
                clearSearchFocus(this@NotificationsSettingsActivity)
                return false
            }
        })
        // Set after onCreate's listener on the same button, so this permission-checking handler is
        // the one that runs.
        binding.voiceBt.setOnClickListener { onVoiceSearchClick(this) }

        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            onSearchFocusChanged(
                this@NotificationsSettingsActivity,
                searchView,
                hasFocus
            )
        }
    }

    /**
     * Toggles the preview and time row against the history list.
     */
    fun onSearchFocusChanged(activity: NotificationsSettingsActivity, searchView: SearchView, hasFocus: Boolean) {
        if (hasFocus) {
            binding.preview.visibility = View.GONE
            binding.timeSettings.visibility = View.GONE
            binding.historyLL.visibility = View.VISIBLE
            // The clear is posted so it runs after the focus event; skipped for voice input
            // because the spoken query is already in the box.
            if (!activity.isVoiceInput) searchView.post { clearSearchQuery(activity) }  }
        else {
            binding.preview.visibility = View.VISIBLE
            binding.timeSettings.visibility = View.VISIBLE
            binding.historyLL.visibility = View.GONE
        }
    }



    /**
     * Builds "place | time date" for the first slot, for example "Kyiv | " plus the filled time
     * template.
     */
    private fun setupNotification() {
        val slot = ForecastSlots.getSlots()[0]
         binding.notificationName.text = getText(slot.label)
        // When following the main weather place the place part is empty, so the line starts with "
        // | ".
        val location = if (AppSettings.getPrefs().getBoolean("follow_ma_weather_tomorrow", false)) ""
        else AppSettings.getTomorrowLocation()
        val currentTime = TimeFormatUtils.currentHourMinuteInt()
        val slotTime = slot.time
        // A plain integer difference of the current time and the slot time; zero or above means
        // the slot has passed today. For example, 1830 minus 800 is 1030, so tomorrow's date is
        // used.
        val timeDiff = currentTime - slotTime.toInt()
        fun isTomorrow() = timeDiff >=0

        fun textBuilder():StringBuilder = if (isTomorrow()) {
            val tomorrowDay = TimeFormatUtils.tomorrowDateText()
            StringBuilder().append( location).append(" | ").append(
                getString(
                    R.string.notification_time_template,
                    TimeFormatUtils.formatTimeFromInt(slot.time.toInt()),
                    tomorrowDay
                )
            ) }
        else {
            val today = TimeFormatUtils.currentDateText()
            StringBuilder().append( location).append(" | ").append(
                getString(
                    R.string.notification_time_template,
                    TimeFormatUtils.formatTimeFromInt(slot.time.toInt()),
                    today
                )
            ) }
        binding.notificationDescription.text = textBuilder().toString()
    }

    private fun showHourPicker(context: Context, onTimeSelected: (String) -> Unit) {
        // Does nothing if the context is not an AppCompatActivity, since the picker needs its
        // fragment manager.
        val activity = context as? AppCompatActivity ?: return

        val hoursFormat = SimpleDateFormat( "HH", Locale.getDefault())
        val currentHour: Int = hoursFormat.format(Date()).toInt()

        val minutesFormat = SimpleDateFormat( "mm", Locale.getDefault())
        val currentMinutes = minutesFormat.format(Date()).toInt() + 15
        // The default picker time is now plus 15 minutes, carried into the hour and wrapped past
        // midnight. At 23:50, currentMinutes is 65, so pickerHour = (23 + 1) % 24 = 0 and
        // pickerMinute = 5, giving 00:05.
        val pickerHour: Int = (currentHour + currentMinutes / 60) % 24
        val pickerMinute: Int =  currentMinutes % 60

        val is24HourFormat = AppSettings.is24HourTime()

        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(if (is24HourFormat) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setHour(pickerHour)
            .setMinute(pickerMinute)
            .setTitleText(getString(R.string.select_time))
            .build()

        // On confirm the picked time becomes an HHmm integer: 7 and 5 pad to "07" and "05", which
        // parse to 705.
        picker.addOnPositiveButtonClickListener {
            val patternTime = SimpleDateFormat("HHmm", Locale.getDefault())
            val currentTime = patternTime.format(Date())
            val hours = picker.hour.toString().padStart(2, '0')
            val minutes = picker.minute.toString().padStart(2, '0')
            val selectedTime = Integer.parseInt(hours + minutes)

            val now = currentTime.toInt()
            // HHmm values are compared as minutes of the day
            val diff = (selectedTime / 100 * 60 + selectedTime % 100) - (now / 100 * 60 + now % 100)
            if (diff <= 10 && diff > 0)  showErrorAlert()
            else {
                AppSettings.getPrefs().edit {putInt("tomorrow_notification_time", selectedTime)  }
            val scheduler = TomorrowNotifications(this)
            // The old unique work is cancelled first; it is scheduled again only while the allow
            // flag is true, which is the default.
            WorkManager.getInstance(scheduler.context).cancelUniqueWork("DailyWorker")
            Log.d("WorkManager", "DailyWorker canceled")
            val isAllowed =  AppSettings.getPrefs().getBoolean("tomorrow_notification_allow", true)
            if (isAllowed)scheduler.scheduleDailyNotification()

            // Passes the zero-padded "HHmm" string, for example "0705", to the caller.
            onTimeSelected(hours + minutes) }
        }

        picker.show(activity.supportFragmentManager, "MATERIAL_TIME_PICKER")

        // Posted because show() commits the dialog fragment later; until then its dialog is null
        // and the window change would be skipped.
        Handler(Looper.getMainLooper()).post { picker.adjustPickerWindow( ) }
    }

    private fun startVoiceSearch() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            // The recogniser language comes from the same language prefix that attachBaseContext
            // uses.
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, WeatherDescriptions.getSpeechLocale(AppSettings.getLanguage().split("_").first()))
            putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.hint))
        }
        try {
            // Code 1000 is the only code onActivityResult reads back.
            startActivityForResult(intent, 1000)
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(this, "Voice search not supported", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Tells the user the chosen time is too close to the current time, which is shown in HH:mm.
     */
    private fun showErrorAlert() {
        val patternCurrentTime = SimpleDateFormat("HH:mm", Locale.getDefault())
        val currentTime = patternCurrentTime.format(Date())
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(R.string.time_alert_error_title)
            .setMessage(getString(R.string.time_alert_error_text, currentTime))
            .setPositiveButton(R.string.ok, null).create().apply {
                // The positive button exists only after the dialog is shown, so it is centered in
                // the show listener; its layout params are cast to LinearLayout.LayoutParams.
                setOnShowListener {
                    val button = getButton(AlertDialog.BUTTON_POSITIVE)
                    val layoutParams = button.layoutParams as LinearLayout.LayoutParams
                    layoutParams.gravity = Gravity.CENTER
                    button.layoutParams = layoutParams } }
        alertDialog.show()
    }



    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (results != null) {
                // Only the first, best-ranked result is used.
                val spokenText = results[0]
                isVoiceInput = true
                // Focus is requested before the text is set, while the flag is up, so the focus
                // handler does not clear the spoken query.
                binding.search.requestFocus()
                binding.search.setQuery(spokenText, false)
                isVoiceInput = false
            }
        }
    }

    /**
     * The device-position path calls this once the place is saved: the description line is drawn
     * again for it.
     */
    override fun onRestart() {
        super.onRestart()
        setupNotification()
    }

    /**
     * After the default back handling, the notifications screen is opened and this one is
     * finished.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, NotificationsActivity::class.java)
        startActivity(intent)
        finish()
    }
    /**
     * Static entry points that take the activity as an argument, for use from listeners and other
     * classes.
     */
    companion object {
        @JvmStatic
        fun clearSearchFocus(activity: NotificationsSettingsActivity) {
            activity.binding.search.clearFocus() }

        @JvmStatic
        fun clearSearchQuery(activity: NotificationsSettingsActivity) {
            activity.binding.search.setQuery("", false) }

        @JvmStatic
        fun openNotifications (activity: NotificationsSettingsActivity, view: View) {
            val intent = Intent(activity, NotificationsActivity::class.java)
            activity.startActivity(intent)
            activity.finish() }

        @JvmStatic
        private fun MaterialTimePicker.adjustPickerWindow() {
            val window = dialog?.window
            if (window != null) {
                window.setGravity(Gravity.TOP)
                val layoutParams = window.attributes
                layoutParams.y = 100 // Установите значение отступа сверху
                window.attributes = layoutParams }
        }

        @JvmStatic
        fun onVoiceInputClick(activity: NotificationsSettingsActivity, view: View) {
            activity.startVoiceSearch() }

        /**
         * Without RECORD_AUDIO it only asks for the permission under code 1; with it, it starts a
         * free-form recogniser under code 1.
         */
        @JvmStatic
        fun onVoiceSearchClick(activity: NotificationsSettingsActivity) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 1)
            else {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                activity.startActivityForResult(intent, 1) } }

        @JvmStatic
        fun onLocationAccessClick(activity: NotificationsSettingsActivity, view: View) {
            if (LocationPermissions.hasLocationPermission(activity)) {
                activity.binding.progressBar.visibility = View.VISIBLE
                LocationPermissionRequester(activity,activity)
                    .request(3){ address, location ->
                        CoroutineScope(Dispatchers.Main).launch {
                            activity.binding.progressBar.visibility = View.GONE
                            // Submitting the locality runs onQueryTextSubmit; an empty locality
                            // takes the blank path and shows the preview.
                            activity.binding.search.setQuery(address?.locality.orEmpty(), true)
                            if(address != null && location != null) {
                                // A city is saved only when both the address and the coordinate
                                // pair are present.
                                val city = City(
                                    name = address.locality.orEmpty(),
                                    latitude = location.first,
                                    longitude = location.second
                                )

                                AppSettings.saveTomorrowLocationData(city)
                                // Both branches call onRestart directly so the preview line is
                                // rebuilt with the current data.
                                activity.onRestart()
                            }
                            else {
                                activity.onRestart()
                            }
                        }
                    }
            } else  LocationPermissions.requestLocationPermission(activity)
        }

        @JvmStatic
        fun onTimeButtonClick(activity: NotificationsSettingsActivity, view: View) {
            activity.showHourPicker(activity) { activity.newTime = it.toInt()
                activity.setupNotification() } }

        @JvmStatic
        fun onLocationButtonClick(activity: NotificationsSettingsActivity, view: View) {
            CoroutineScope(Dispatchers.Main).launch {
                val location = AppSettings.loadMainLocation()
                val city = City(location.center, location.city, location.region, location.countryCode)
                AppSettings.saveTomorrowLocationData(city )
                Toast.makeText(activity, city.center, Toast.LENGTH_SHORT).show()

                val intent = Intent(activity, NotificationsActivity::class.java)
                activity.startActivity(intent)
                activity.finish() }
        }
    }
}
