package com.cydezo.pogodnik.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** скролл с обработкой изменения
 */
class SyncNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    // Lambda-подписчик для обработки изменения скроллинга
    var onScrollChangedListener: ((Int, Int) -> Unit)? = null

    /**
     * обработчик изменения положения
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        // Вычисляем дельту прокрутки
        val dx = l - oldl
        val dy = t - oldt

        // передаём подписчику дельту прокрутки
        onScrollChangedListener?.invoke(dx, dy)
    }
}
