/*
 * Adapts a plain Kotlin function into an androidx Observer, passing each changed value on.
 */
package com.cydezo.pogodnik.widgets.settings

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
