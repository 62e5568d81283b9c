/*
 * Shows the app's notification settings as a list under a shared header, and asks for the
 * notification permission when needed. onCreate binds each view by hand and throws if one is
 * missing. It then wires the status text to the system notification settings, asks for the
 * permission if the intent carries "action" = 1, and builds the header and the list. A denied
 * permission, or a pending rationale, leads to an explanation dialog whose second button opens
 * this app's system details page. The list adapter is rebuilt on every resume, and both back
 * routes return to SettingsActivity.
 */
package com.cydezo.pogodnik

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.cydezo.pogodnik.adapters.NotificationsSettingsAdapter
import com.google.firebase.analytics.FirebaseAnalytics

import app.binding.HeaderBinding
import app.binding.ActivityNotificationsBinding
import app.ui.handlers.NotificationToggleHandler
import app.util.Prefs as AppSettings
import locale.LocaleContext

class NotificationsActivity : BaseActivity() {
    private lateinit var binding: ActivityNotificationsBinding
    private var notificationsAdapter: NotificationsSettingsAdapter? = null
    /**
     * Registered as a field initializer because the result API needs registration before the
     * activity starts. A refusal from the system prompt shows the explanation dialog.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (!isGranted) {
            showPermissionExplanationDialog()
        }
    }
    /**
     * Assigned only in setupAdapter, so reading it before onCreate finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * The positive OK button only closes the dialog. The negative button, labelled with the enable
     * text, leaves for the system app details screen.
     */
    private fun showPermissionExplanationDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.alert_notification_disabled_title))
            .setMessage(getString(R.string.alert_notification_disabled_text))
            .setPositiveButton(getText(R.string.ok)) { dialog, which -> dismissDialog(dialog, which) }
            .setNegativeButton(getText(R.string.alert_notification_disabled_enable)) { _, _ ->
                openAppDetailsSettings()
            }
            .create()
            .show()
    }

    private fun openAppDetailsSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A "package" URI naming this app makes the details screen open on this app rather than on
        // a list of apps.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the inflated layout; any missing child view aborts with its resource name
        val view = layoutInflater.inflate(R.layout.activity_notifications, null, false)
        // Holds the ID of the view being checked, so the exception at the end can name whichever
        // lookup failed.
        var missingId = R.id.header
        val headerView: View? = ViewBindings.findChildViewById(view, R.id.header)
        if (headerView != null) {
            val header = HeaderBinding.bind(headerView)
            // Assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException.
            val root = view as LinearLayout
            val itemList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.notificationsRv)
            if (itemList != null) {
                val statusText = ViewBindings.findChildViewById<TextView>(view, R.id.viewSettings)
                if (statusText != null) {
                    binding = ActivityNotificationsBinding(root, header, itemList, statusText)
                    setContentView(root)

                    binding.statusText.setOnClickListener { view -> openNotificationSettings(this, view) }

                    // A missing extra defaults to 0, so only an explicit 1 triggers the permission
                    // request on open.
                    if (intent.getIntExtra("action", 0) == 1) {
                        requestNotificationPermission()
                    }
                    // Both calls read binding, so they must follow its assignment above.
                    setupHeader()
                    setupAdapter()
                    return
                }
                missingId = R.id.viewSettings
            } else {
                missingId = R.id.notificationsRv
            }
        }
        // Reached only when a lookup returned null, because every successful path returns earlier.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    fun requestNotificationPermission() {
        // Below Android 13 nothing happens, since POST_NOTIFICATIONS is a runtime permission only
        // from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The rationale flag is true after an earlier refusal, so the dialog explains first
            // instead of prompting again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                showPermissionExplanationDialog()
            } else {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    private fun setupAdapter() {
        val layoutManager = LinearLayoutManager(this)
        binding.itemList.setLayoutManager(layoutManager)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Each call creates a fresh adapter over the current ForecastSlots and replaces the
        // previous one, dropping any state it held.
        notificationsAdapter = NotificationsSettingsAdapter(this, ForecastSlots.getSlots(), NotificationToggleHandler(this))
        binding.itemList.setAdapter(notificationsAdapter)
    }

    private fun setupHeader() {
        // The shared header is adapted: the region line is removed, the title becomes "settings"
        // and the action button turns into back.
        binding.toolbar.regionTv.visibility = View.GONE
        binding.toolbar.cityTv.text = getString(R.string.settings)

        binding.toolbar.actionIb.setImageResource(R.drawable.ic_back)
        binding.toolbar.actionIb.setOnClickListener { view: View -> onHeaderBackClick(this, view) }
        // INVISIBLE rather than GONE keeps the search button's space, so the title does not shift.
        binding.toolbar.searchIb.visibility = View.INVISIBLE
    }

    public override fun attachBaseContext(newBase: Context?) {
        val language = AppSettings.getLanguage()
        // Falls back to baseContext when the system passes null, and wraps it with the stored
        // language in full.
        val context = LocaleContext.wrap(newBase ?: baseContext, language)
        super.attachBaseContext(context)
    }


    public override fun onResume() {
        super.onResume()
        // Also runs right after onCreate on first start, so the adapter is built twice then.
        setupAdapter()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, then opens SettingsActivity and closes this
        // screen.
        val intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
        finish()
    }

    companion object {
        @JvmStatic
        fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun openNotificationSettings(activity: NotificationsActivity, view: View) = with(activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())
                startActivity(intent)
            } else {
                val intent = Intent(Settings.ACTION_SETTINGS)
                startActivity(intent)
            }
        }

        @JvmStatic
        fun onHeaderBackClick(activity: NotificationsActivity, view: View) = with(activity) {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
