package app.util

/**
 * The app-version JSON: the newest published versionName and whether the service is down for
 * maintenance.
 */
data class AppVersionInfo(
    val versionName: String? = null,
    val maintenance: Boolean = false
)
