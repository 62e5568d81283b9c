package com.cydezo.pogodnik.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.core.widget.NestedScrollView

/**
 * веб-вью с кастомным скроллом клавишами без смены фокуса
 */
class BlockFocusWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : WebView(context, attrs) {

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            // The scroll view must be the grandparent. If it is not, the cast gives null and
            // up/down presses are consumed without scrolling or moving focus.
            val scrollView = (parent?.parent) as? NestedScrollView
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Проверяем, можно ли скроллиться вниз
                    if (scrollView != null && !scrollView.canScrollVertically(1)) {
                        // Если достигли конца, позволяем стандартную обработку фокуса
                        focusSearch(FOCUS_DOWN)?.requestFocus()
                        return true
                    }
                    // Прокручиваем вниз на 80px
                    scrollView?.smoothScrollBy(0, 80)
                    return true // Блокируем изменение фокуса
                }

                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Проверяем, можно ли скроллиться вверх
                    if (scrollView != null && !scrollView.canScrollVertically(-1)) {
                        // Если достигли верха, позволяем стандартную обработку фокуса
                        focusSearch(FOCUS_UP)?.requestFocus()
                        return true
                    }
                    // Прокручиваем вверх на 80px
                    scrollView?.smoothScrollBy(0, -80)
                    return true // Блокируем изменение фокуса
                }
            }
        }
        // Other keys and all key-up events get the normal WebView handling.
        return super.dispatchKeyEvent(event)
    }

    override fun focusSearch(direction: Int): View? {
        return super.focusSearch(direction)
    }
}
