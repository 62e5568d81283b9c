/*
 * Loads weather alerts for the saved location and shows those still in force. With a Wi-Fi or
 * cellular link it fetches them on the IO dispatcher and keeps those with info entries; otherwise
 * it reads the saved alerts. It drops alerts the user removed for this center and any whose expiry
 * is past or unreadable, then runs AlertsUpdateTask on the main thread.
 */
package app.ui.handlers

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.util.Prefs as AppPrefs
import app.util.MeteoAlertFetcher
import com.cydezo.pogodnik.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@SuppressLint("MissingPermission")
class AlertLoader(private val activity: MainActivity) {

    suspend fun load() {
        // On the first run the main location is used unless its center is "London", in which case
        // the last location wins.
        val last = if (activity.isInitial) {
            val fav = AppPrefs.loadMainLocation()
            if (fav.center != "London") fav else AppPrefs.loadLastLocation()
        } else {
            AppPrefs.loadLastLocation()
        }

        val center = last.center
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = cm.activeNetwork
            // Only Wi-Fi or cellular transports count as connected; any other transport gives
            // false, so saved alerts are shown instead.
            network != null && cm.getNetworkCapabilities(network)?.let {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            } ?: false
        } else {
            (cm.activeNetworkInfo?.isConnected ?: false)
        }

        val alertsList = if (!connected) {
            AppPrefs.loadSavedAlerts()
        } else {
            // The place read above from prefs, not the activity's copies, which a country code
            // lookup may have left stale.
            withContext(Dispatchers.IO) {
                MeteoAlertFetcher.fetchAlerts(last)
            }.filter { it.infoList.isNotEmpty() }
        }

        val removedAlerts = AppPrefs.loadRemovedAlerts()
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
        val now = Date()

        // Passing through a set drops duplicate alerts, by equality, before the filters run.
        val validAlerts = alertsList
            .toMutableSet()
            .toList()
            .filterNot { alert -> removedAlerts.any { it.alert == alert && it.center == center } }
            .filter { alert ->
                try {
                    // A null expiry, or one that fails to parse, throws and the catch drops the
                    // alert; only the first info entry's expiry is checked.
                    val expiresStr = alert.infoList[0].expires!!
                    // Drop the colon in the zone offset so that "Z" can parse it
                    val fixedExpires = Pattern.compile(":(\\d{2})$")
                        .matcher(expiresStr).replaceAll("$1")
                    val expires = sdf.parse(fixedExpires)
                    expires != null && expires.after(now)
                } catch (e: Exception) { false }
            }

        withContext(Dispatchers.Main) {
            AlertsUpdateTask(validAlerts, activity, null).invokeSuspend(Unit)
        }
    }
}
