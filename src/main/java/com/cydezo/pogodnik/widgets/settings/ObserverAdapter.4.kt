package com.cydezo.pogodnik.widgets.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Адаптер, превращающий лямбду в [Observer].
 */
internal class ObserverAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    /**
     * Lets Kotlin compare SAM adapters by the lambda they wrap.
     */
    override fun getFunctionDelegate(): Function<*> = function

    // Адаптеры равны, если оборачивают одну и ту же функцию
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Matches equals, so removeObserver with a new adapter around the same lambda finds the one
     * that was registered.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
