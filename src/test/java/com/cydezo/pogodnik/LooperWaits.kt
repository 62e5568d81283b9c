package com.cydezo.pogodnik

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (the app's calls answer from IO threads) until [condition] holds; after 30 seconds it fails
 * with [failure].
 */
fun awaitTrue(failure: String = "condition not met", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError(failure)
}

/** Waits until the suggestion [list] shows rows, lays it out on a phone-sized screen and taps its first row. */
fun tapFirstSuggestion(list: RecyclerView) {
    awaitTrue { list.visibility == View.VISIBLE && (list.adapter?.itemCount ?: 0) > 0 }
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    list.getChildAt(0).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
