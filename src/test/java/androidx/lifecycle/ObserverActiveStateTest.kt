package androidx.lifecycle

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObserverActiveStateTest {

    @Test
    fun theSourceStartsWithItsFirstActiveObserverAndStopsWithItsLast() {
        val calls = mutableListOf<String>()
        val source = object : LiveData<Any>() {
            override fun onActive() { calls += "active" }
            override fun onInactive() { calls += "inactive" }
        }
        val first = Observer<Any> {}
        val second = Observer<Any> {}
        source.observeForever(first)
        source.observeForever(second)
        source.removeObserver(first)
        source.removeObserver(second)
        assertEquals(listOf("active", "inactive"), calls)
    }
}
