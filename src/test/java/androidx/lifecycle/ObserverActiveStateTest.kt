package androidx.lifecycle

import org.junit.Assert.assertEquals
import org.junit.Test

class ObserverActiveStateTest {

    @Test
    fun theSourceStartsWithItsFirstActiveObserverAndStopsWithItsLast() {
        val calls = mutableListOf<String>()
        val source = object : z_2() {
            override fun c(observer: x_2) {}
            override fun onActive() { calls += "active" }
            override fun onInactive() { calls += "inactive" }
        }
        val first = object : x_2(source, Observer<Any> {}) { override fun h() = true }
        val second = object : x_2(source, Observer<Any> {}) { override fun h() = true }
        first.b(true)
        second.b(true)
        first.b(false)
        second.b(false)
        assertEquals(listOf("active", "inactive"), calls)
    }
}
