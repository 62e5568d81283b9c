package icons

/** The day and night drawables of one weather code. */
data class WeatherIconPair(@JvmField val dayIcon: Int, @JvmField val nightIcon: Int)
