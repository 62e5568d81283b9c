package util

import android.app.Activity
import android.content.Intent
import app.util.AlertUtils
import app.util.AppVersionChecker
import app.util.AppVersionInfo
import com.cydezo.pogodnik.ErrorActivity
import com.cydezo.pogodnik.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the app-version JSON (AppVersionChecker, R.string.app_version_url). During maintenance it
 * opens ErrorActivity (unless activity is that screen); otherwise ErrorActivity closes, and a newer
 * version shows the update dialog: always when force, else once per version. fromLocation is
 * passed by the callers and not read here. A failed check changes nothing.
 */
suspend fun refreshSettings(activity: Activity, force: Boolean, fromLocation: Boolean) {
    val url = activity.getString(R.string.app_version_url)
    val info = withContext(Dispatchers.IO) {
        AppVersionChecker(url, null).invokeSuspend(Unit) as AppVersionInfo?
    } ?: return
    if (activity.isFinishing) return
    if (info.maintenance) {
        if (activity !is ErrorActivity) {
            activity.startActivity(Intent(activity, ErrorActivity::class.java))
        }
        return
    }
    if (activity is ErrorActivity) {
        activity.finish()
        return
    }
    val latest = info.versionName ?: return
    val current = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: return
    if (AlertUtils.isVersionNewer(current, latest)) {
        if (force) AlertUtils.showUpdateDialog(activity, latest) else AlertUtils.showUpdateNotification(activity, latest)
    }
}
