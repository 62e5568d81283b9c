/*
 * Lets the user switch between 12- and 24-hour time and previews the choice. SettingsViewModel's
 * is24HourFormat LiveData is observed to refresh the preview clock and label, and to rebind the
 * row's tap handler. A tap writes the "time_format" preference first, then updates the LiveData,
 * then refreshes the UI directly. The row handler reads the preference again, so it always offers
 * the opposite format. Pressing back refreshes every placed home-screen widget when Wi-Fi or
 * cellular is up, then returns to SettingsActivity.
 */
package com.cydezo.pogodnik

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextClock
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.viewbinding.ViewBindings

import com.cydezo.pogodnik.widgets.ClockWidget
import com.cydezo.pogodnik.widgets.DaysOnlyWidget
import com.cydezo.pogodnik.widgets.DaysWidget
import com.cydezo.pogodnik.widgets.HoursOnlyWidget
import com.cydezo.pogodnik.widgets.HoursWidget
import com.cydezo.pogodnik.widgets.NowWidget

import app.binding.ActivityTimeSettingsBinding
import app.binding.HeaderBinding
import app.util.Prefs as AppSettings
import weather.viewmodel.SettingsViewModel

class TimeSettingsActivity : BaseActivity() {
    private val viewModel: SettingsViewModel by viewModels()
    private lateinit var binding: ActivityTimeSettingsBinding

    private fun observeViewModel() {
        // The observer fires with the current value once the activity starts, and again on each
        // change while it is active.
        viewModel.is24HourFormat.observe(this) { is24HourFormat -> updateIs24UI(is24HourFormat) }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the inflated layout; any missing child view aborts with its resource name
        val view = layoutInflater.inflate(R.layout.activity_time_settings, null, false)
        // missingId follows the lookup order, so the thrown message names the view that returned
        // null.
        var missingId = R.id.header
        val headerView: View? = ViewBindings.findChildViewById<View>(view, R.id.header)
        if (headerView != null) {
            val header = HeaderBinding.bind(headerView)
            missingId = R.id.is24TV
            val clockText = ViewBindings.findChildViewById<View>(view, R.id.is24TV) as TextClock?
            if (clockText != null) {
                missingId = R.id.is24TV2
                val dateText = ViewBindings.findChildViewById<View>(view, R.id.is24TV2) as TextView?
                if (dateText != null) {
                    val root = view as LinearLayout
                    val footerLayout = ViewBindings.findChildViewById<View>(view, R.id.timeFormatLl) as LinearLayout?
                    if (footerLayout != null) {
                        binding = ActivityTimeSettingsBinding(root, header, clockText, dateText, footerLayout)
                        setContentView(root)
                        // observeViewModel needs binding set, because updateIs24UI writes to its
                        // views.
                        setupHeader()
                        observeViewModel()
                        setupIs24Selection()
                        return
                    }
                    missingId = R.id.timeFormatLl
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun setupHeader() {
        binding.toolbar.regionTv.visibility = View.GONE
        binding.toolbar.cityTv.text = getText(R.string.time_settings)
        binding.toolbar.actionIb.setImageResource(R.drawable.ic_back)
        binding.toolbar.actionIb.setOnClickListener { view -> onHeaderBackClick(this, view) }
        binding.toolbar.searchIb.visibility = View.INVISIBLE
    }

    // A tap on the row switches to the other time format
    private fun setupIs24Selection() {
        // The two checks read the preference separately. setOnClickListener replaces any earlier
        // listener, so the row ends with one handler that switches to the other format.
        if (AppSettings.is24HourTime()) {
            binding.footerLayout.setOnClickListener { view -> onSelect12HourClick(this, view) }
        }

        if (!AppSettings.is24HourTime()) {
            binding.footerLayout.setOnClickListener { view -> onSelect24HourClick(this, view) }
        }
    }


    fun updateIs24UI(is24HourFormat: Boolean) {
        // Only the chosen pattern is set; the other is cleared to null. For example, 14:05 shows
        // as "14:05" in 24-hour mode and "02:05 PM" in 12-hour mode.
        val format24 = if (is24HourFormat) "HH:mm" else null
        val format12 = if (!is24HourFormat) "hh:mm a" else null

        with(binding.clockText) {
            setFormat24Hour(format24)
            setFormat12Hour(format12)
            refreshDrawableState()
        }

        val formattedText = if (is24HourFormat) R.string.time_format_24 else R.string.time_format_12

        binding.dateText.text = getText(formattedText)

        // Rebinds the tap so the next one toggles back. This works because the click handlers save
        // the preference before calling here.
        setupIs24Selection()
    }

    private fun updateAllWidgets() {
        updateWidget(NowWidget::class.java)
        updateWidget(HoursWidget::class.java)
        updateWidget(HoursOnlyWidget::class.java)
        updateWidget(DaysWidget::class.java)
        updateWidget(DaysOnlyWidget::class.java)
        updateWidget(ClockWidget::class.java)
    }

    /**
     * Sends ACTION_APPWIDGET_UPDATE to the provider class with the IDs of its placed instances.
     * That makes the provider run onUpdate. Nothing is sent when none are placed.
     */
    private fun updateWidget(widgetClass: Class<out AppWidgetProvider?>) {
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val widgetIds =
            appWidgetManager.getAppWidgetIds(ComponentName(this, widgetClass))

        if (widgetIds.isNotEmpty()) {
            val intent = Intent(this, widgetClass)
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            sendBroadcast(intent)
        }
    }

    companion object {
        @JvmStatic
        fun onSelect24HourClick(activity: TimeSettingsActivity, view: View?) {
            val viewModel = activity.viewModel
            val prefs = AppSettings.getPrefs()
            // true means 24-hour. The core-ktx edit block applies asynchronously by default, and
            // the in-memory value is visible at once to the read in setupIs24Selection.
            prefs.edit { putBoolean("time_format", true) }

            // Setting the value also triggers the observer, so updateIs24UI runs here and again
            // through it.
            viewModel.is24HourFormat.value = true
            activity.updateIs24UI(true)
        }

        @JvmStatic
        fun onSelect12HourClick(activity: TimeSettingsActivity, view: View?) {
            val viewModel = activity.viewModel
            val prefs = AppSettings.getPrefs()
            prefs.edit { putBoolean("time_format", false) }

            viewModel.is24HourFormat.value = false
            activity.updateIs24UI(false)
        }

        @JvmStatic
        fun onHeaderBackClick(activity: TimeSettingsActivity, view: View?) {
            var isNetworkConnected = false
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From API 23 the check uses the active network's capabilities. Only Wi-Fi or cellular
            // counts, so other transports such as Ethernet leave the flag false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.getActiveNetwork()
                if (network != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    isNetworkConnected = (capabilities != null) &&
                            (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                                NetworkCapabilities.TRANSPORT_CELLULAR
                            ))
                }
            } else {
                // Before API 23 the active NetworkInfo's connected state decides.
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                isNetworkConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected()
            }

            // Without a connection the widgets are not refreshed, but the user still returns to
            // SettingsActivity.
            if (isNetworkConnected) {
                activity.updateAllWidgets()
            }

            val intent = Intent(activity, SettingsActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
