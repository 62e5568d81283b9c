/*
 * Checks that parseDateWithPatterns reads one calendar day written with four different orders and
 * separators.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeFormatUtilsTest {

    @Test
    fun aDateIsReadByThePatternItIsWrittenIn() {
        val expected = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse("2026-12-17")
        // Each form must give the same Date as the yyyy-MM-dd parse. The text itself is the
        // failure message, so a failure names the form that broke.
        for (text in listOf("2026-12-17", "17-12-2026", "12/17/2026", "2026/12/17")) {
            assertEquals(text, expected, TimeFormatUtils.parseDateWithPatterns(text))
        }
    }
}
