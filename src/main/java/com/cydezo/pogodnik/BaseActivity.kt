package com.cydezo.pogodnik

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.util.Prefs as AppSettings
import weather.WeatherDescriptions

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        applyFullscreenMode()
        applyLayoutDirection()
        // Runs after applyFullscreenMode, because the padding reads the "full_screen" preference
        // on every insets pass.
        adjustContentPadding()
        setupCutoutBackground()
    }

    /**
     * Applies fullscreen mode based on settings or conditions.
     */
    private fun applyFullscreenMode() {

        // A missing "first_start" counts as a first start. That path follows only the
        // gesture-navigation check.
        @Suppress("HardCodedStringLiteral")
        val shouldEnableFullscreen = if (AppSettings.getPrefs().getBoolean("first_start", true)) {
            // For first-time users: only enable fullscreen if gesture navigation is active.
            isGestureNavigationEnabled()
        } else {
            // For existing users: re-evaluate only on an updated install
            // and only if onboarding wasn't clicked.
            isUpdatedInstall(this) && !AppSettings.getPrefs().getBoolean("onboarding_clicked55", false)
        }

        if (shouldEnableFullscreen) {
            AppSettings.getPrefs().edit().putBoolean("full_screen",
                isGestureNavigationEnabled()
            ).apply()
        }

        if (AppSettings.getPrefs().getBoolean("full_screen", false)) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // Posted so hiding runs after onCreate returns and the decor view is in place.
            window.decorView.post { hideSystemBars(this@BaseActivity) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window.navigationBarColor = ContextCompat.getColor(this, R.color.status_bar_color)
            window.decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color))
        }
    }

    /**
     * Applies RTL layout direction based on localization.
     */
    private fun applyLayoutDirection() {
        // Only these two language codes switch the layout to RTL; every other language keeps the
        // default direction.
        val rtlList = listOf("yi", "ji")
        val appLanguage = WeatherDescriptions.toLocale(AppSettings.getLanguage()).language
        if (appLanguage in rtlList) {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
    }

    /**
     * Adjusts content padding to account for system insets.
     */
    private fun adjustContentPadding() {
        val contentView = findViewById<View>(android.R.id.content)

        ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, insets ->
            val statusBarTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val cutoutHeight = getCutoutHeight()
            // The larger inset wins; for example, with a 63 px status bar and an 80 px cutout the
            // top padding is 80.
            val topInset = maxOf(statusBarTop, cutoutHeight)

            // In fullscreen only the top is padded, so content extends under the side and bottom
            // bars.
            view.setPadding(
                if (!AppSettings.getPrefs().getBoolean("full_screen", false)) navigationBars.left else 0,
                topInset,
                if (!AppSettings.getPrefs().getBoolean("full_screen", false)) navigationBars.right else 0,
                if (!AppSettings.getPrefs().getBoolean("full_screen", false)) navigationBars.bottom else 0
            )

            // Insets are consumed here, so child views receive none.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Retrieves the cutout height for notches or punch-hole cameras.
     */
    private fun getCutoutHeight(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val cutout = window.decorView.rootWindowInsets?.displayCutout
            return cutout?.safeInsetTop ?: 0
        }
        return 0
    }

    /**
     * Sets up a background view to align with the cutout area if necessary.
     */
    private fun setupCutoutBackground() {
        // The height is read once, after the view is attached: getCutoutHeight returns 0 while the
        // decor view has no root insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val rootLayout = findViewById<ViewGroup>(android.R.id.content)
            rootLayout.post {
                val backgroundView = View(this).apply {
                    setBackgroundColor(ContextCompat.getColor(this@BaseActivity, R.color.header_color))
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getCutoutHeight()
                    ).apply {
                        gravity = Gravity.TOP
                    }
                }
                // Added last, so it draws above the content along the top edge.
                rootLayout.addView(backgroundView)
            }
        }
    }

    /**
     * Checks if gesture navigation is active.
     */
    private fun isGestureNavigationEnabled(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // Only the value 2 returns true. A missing setting, or an API level below Q,
                // returns false.
                Settings.Secure.getInt(contentResolver, "navigation_mode") == 2
            } catch (e: Settings.SettingNotFoundException) {
                false
            }
        } else {
            false
        }
    }

    /**
     * True whenever the last update time differs from the first install time. Missing package info
     * counts as false.
     */
    private fun isUpdatedInstall(context: Context): Boolean {
        val packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        return packageInfo != null &&
                packageInfo.firstInstallTime != packageInfo.lastUpdateTime
    }

    companion object {
        /**
         * Hides system bars (status and navigation) based on API level.
         */
        private fun hideSystemBars(activity: BaseActivity) {
            // From API 30 the bars are hidden through insetsController and reappear briefly on
            // swipe. Older versions use the systemUiVisibility flags, sticky so that they do the
            // same.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.window.insetsController?.apply {
                    hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                @Suppress("DEPRECATION")
                activity.window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
        }
    }
}
