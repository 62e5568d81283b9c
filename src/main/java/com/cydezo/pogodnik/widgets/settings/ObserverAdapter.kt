package com.cydezo.pogodnik.widgets.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * An adapter class to convert a lambda function into an Observer.
 *
 * @param T The type of data observed by the Observer.
 * @param function The lambda function to be invoked when the data changes.
 */
class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    /**
     * Returns the underlying delegate function.
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Checks if this ObserverAdapter is equal to another object.
     *
     * @param other The object to compare with.
     * @return `true` if the objects are equal, `false` otherwise.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Returns the hash code of the underlying delegate function.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    /**
     * Invoked when the data observed changes.
     *
     * @param value The new data.
     */
    override fun onChanged(value: T) {
        // Passes each new value straight to the wrapped function. Equality follows that function,
        // so two adapters around one lambda count as the same observer.
        function(value)
    }
}
