package app.ui.handlers

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a lambda as a LiveData `Observer`. Equality and hash come from the wrapped lambda, so two
 * wrappers around the same lambda count as the same observer.
 */
internal class ObserverFunctionAdapter(private val callback: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        callback(value)
    }
    override fun getFunctionDelegate(): Function<*> = callback
    override fun equals(other: Any?): Boolean {
        // Any observer that is also a `FunctionAdapter` is equal when its delegate equals this
        // callback, whatever its concrete class.
        return other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
    }
    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
