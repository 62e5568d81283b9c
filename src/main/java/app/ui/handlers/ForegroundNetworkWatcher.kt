/*
 * Refreshes all app widgets when the app returns to the foreground with a usable network. It
 * counts started minus stopped activities, and only the start that lifts that count from zero
 * triggers a check. A start that follows a configuration-change stop is skipped. Connectivity is
 * read once for each such start and is not watched in between.
 */
package app.ui.handlers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import com.cydezo.pogodnik.MyApplication

class ForegroundNetworkWatcher(private val application: MyApplication) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Started minus stopped activities; zero means no activity of the app is started.
     */
    private var activityCount = 0
    /**
     * Taken from the activity that stopped last, so the stop-then-start pair of a rotation doesn't
     * count as a return to the foreground.
     */
    private var changingConfigurations = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {
        if (activityCount == 0 && !changingConfigurations) {
            val connectivityManager =
                application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // From API 23 only Wi-Fi or cellular transports count, so an active network with any
            // other transport reads as disconnected.
            val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork
                val capabilities =
                    activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
                capabilities?.let {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                } ?: false
            } else {
                @Suppress("DEPRECATION")
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                activeNetworkInfo?.isConnected == true
            }

            if (isConnected) {
                application.updateAllWidgets()
            }
        }
        // Incremented after the check so that the first start still sees zero.
        activityCount++
    }

    override fun onActivityStopped(activity: Activity) {
        changingConfigurations = activity.isChangingConfigurations
        activityCount--
    }
}
