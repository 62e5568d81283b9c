/*
 * Turns a weather code, a cloud-cover value and a day flag into a drawable resource id.
 * getIconResource rewrites clear code 113 by cloud cover, looks the resulting key up in the
 * companion table, and picks the day or night drawable of the pair it finds. The table is built
 * once, when the companion is first used, by feeding each code group through put, and every
 * instance reads that same map.
 */
package icons

import com.cydezo.pogodnik.R

/**
 * Weather code + day/night flag -> drawable. Code 113 (clear) counts as 116/119/122 when the
 * cloud cover is above 2/10/20; the night icon is used unless isDaytime is null or "yes"; an
 * unknown code gives d000/n000 and code 0 the next-day icon.
 */
class WeatherIconMapper {

    fun getIconResource(code: Int, cloudCover: Int, isDaytime: String?): Int {
        // The order of the branches matters because each later threshold also covers the earlier
        // ones. For example, cloudCover 25 matches the first branch and gives 122 (d400), while 15
        // gives 119 (d300). If the branches were reversed, the "> 2" test would catch every cloudy
        // value. A cover of 2 or less keeps 113 (d000).
        val key = when {
            cloudCover > 20 && code == 113 -> 122
            cloudCover > 10 && code == 113 -> 119
            cloudCover > 2 && code == 113 -> 116
            else -> code
        }
        // A code missing from the table, such as 999, gives null here, and the fallbacks below
        // then supply d000 or n000.
        val pair = table[key]
        // The comparison is exact, so "no" and even "Yes" with a capital letter select the night
        // icon, while null selects the day icon.
        return if (isDaytime != null && isDaytime != "yes") {
            pair?.nightIcon ?: R.drawable.n000
        } else {
            pair?.dayIcon ?: R.drawable.d000
        }
    }

    companion object {
        /** Puts [key] -> (dayIcon, nightIcon) into [map] and returns [next], the key of the next entry. */
        @JvmStatic
        fun put(dayIcon: Int, nightIcon: Int, map: MutableMap<Int, WeatherIconPair>, key: Int, next: Int): Int {
            map[key] = WeatherIconPair(dayIcon, nightIcon)
            return next
        }

        /** The table; a later entry replaces an earlier one for the same code. */
        @JvmStatic
        val table: Map<Int, WeatherIconPair> = HashMap<Int, WeatherIconPair>().apply {
            // The groups are put in list order, so a code listed twice keeps its last group. For
            // example, 311 ends on d411 rather than d311, and 320 ends on d421.
            for ((codes, day, night) in listOf(
                Triple(listOf(113), R.drawable.d000, R.drawable.n000),
                Triple(listOf(100), R.drawable.d100, R.drawable.n100),
                Triple(listOf(116), R.drawable.d200, R.drawable.n200),
                Triple(listOf(210), R.drawable.d210, R.drawable.n210),
                Triple(listOf(211), R.drawable.d211, R.drawable.n211),
                Triple(listOf(212), R.drawable.d212, R.drawable.n212),
                Triple(listOf(220), R.drawable.d220, R.drawable.n220),
                Triple(listOf(221), R.drawable.d221, R.drawable.n221),
                Triple(listOf(222), R.drawable.d222, R.drawable.n222),
                Triple(listOf(240), R.drawable.d240, R.drawable.n240),
                Triple(listOf(119), R.drawable.d300, R.drawable.n300),
                Triple(listOf(263, 266), R.drawable.d310, R.drawable.n310),
                Triple(listOf(311), R.drawable.d311, R.drawable.n311),
                Triple(listOf(312), R.drawable.d312, R.drawable.n312),
                Triple(listOf(320), R.drawable.d320, R.drawable.n320),
                Triple(listOf(321), R.drawable.d321, R.drawable.n321),
                Triple(listOf(322), R.drawable.d322, R.drawable.n322),
                Triple(listOf(340), R.drawable.d340, R.drawable.n340),
                Triple(listOf(122), R.drawable.d400, R.drawable.n400),
                Triple(listOf(293, 296, 353), R.drawable.d410, R.drawable.n410),
                Triple(listOf(317, 311, 362, 350, 182, 374, 185, 281), R.drawable.d411, R.drawable.n411),
                Triple(listOf(368, 326, 392, 323, 179), R.drawable.d412, R.drawable.n412),
                Triple(listOf(176, 299, 302, 356), R.drawable.d420, R.drawable.n420),
                Triple(listOf(320, 365), R.drawable.d421, R.drawable.n421),
                Triple(listOf(329, 332, 377), R.drawable.d422, R.drawable.n422),
                Triple(listOf(359, 305, 308), R.drawable.d430, R.drawable.n430),
                Triple(listOf(314, 284), R.drawable.d431, R.drawable.n431),
                Triple(listOf(395, 371, 335, 338, 230, 227), R.drawable.d432, R.drawable.n432),
                Triple(listOf(386, 389, 200), R.drawable.d440, R.drawable.n440),
                Triple(listOf(500), R.drawable.d500, R.drawable.n500),
                Triple(listOf(143, 260, 248), R.drawable.d600, R.drawable.n600),
                Triple(listOf(0), R.drawable.ic_next_day, R.drawable.ic_next_day),
            )) {
                // Every code of a group gets the same day and night pair.
                for (code in codes) put(day, night, this, code, code)
            }
        }
    }
}
