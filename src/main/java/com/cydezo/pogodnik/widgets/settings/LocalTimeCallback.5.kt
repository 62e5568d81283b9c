package com.cydezo.pogodnik.widgets.settings

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Обратный вызов, преобразующий асинхронный запрос локального времени в корутину.
 *
 * При ответе [localTime] возобновляет приостановленную функцию
 * [WidgetHoursSettingsActivity.getLocalTimeForCity].
 */
internal class LocalTimeCallback(
    private val continuation: Continuation<String>
) : (String) -> Unit {
    /**
     * A continuation can be resumed only once, so a second call with another time fails instead of
     * being ignored.
     */
    override fun invoke(localTime: String) {
        // Возвращаем полученное локальное время
        continuation.resume(localTime)
    }
}
