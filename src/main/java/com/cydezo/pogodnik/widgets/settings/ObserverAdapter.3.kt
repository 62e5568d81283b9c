package com.cydezo.pogodnik.widgets.settings

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) = function.invoke(value)

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Two adapters wrapping the same function are equal, so removing an observer with a fresh
     * adapter still matches the registered one.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    /**
     * Hashes the delegate so that equal adapters hash alike.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
