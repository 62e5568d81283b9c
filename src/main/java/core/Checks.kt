package core

import android.content.Context

/**
 * The feedback screen's one-time preparation: isReady tells whether prepare has run in this
 * process. Nothing else is known to be set up here.
 */
object Checks {
    private var ready = false

    @JvmStatic
    fun isReady(context: Context): Boolean = ready

    @JvmStatic
    fun prepare(context: Context) {
        ready = true
    }
}
