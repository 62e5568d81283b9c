package app.util

import android.content.Context
import android.util.Log

/** Records an app error with the context's package as the tag. */
object ErrorLogger {

    @JvmStatic
    fun log(context: Context, message: String) {
        Log.e(context.packageName, message)
    }
}
