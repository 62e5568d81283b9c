package formatting

import android.content.Context
import com.cydezo.pogodnik.R

/**
 * A 16-point wind direction ("N", "NNE" ... "NNW", as the weather API sends it) in the context's
 * language; an unknown value is returned as it is.
 */
object WindDirectionFormatter {

    private val directions = mapOf(
        "N" to R.string.wind_n, "NNE" to R.string.wind_nne, "NE" to R.string.wind_ne, "ENE" to R.string.wind_ene,
        "E" to R.string.wind_e, "ESE" to R.string.wind_ese, "SE" to R.string.wind_se, "SSE" to R.string.wind_sse,
        "S" to R.string.wind_s, "SSW" to R.string.wind_ssw, "SW" to R.string.wind_sw, "WSW" to R.string.wind_wsw,
        "W" to R.string.wind_w, "WNW" to R.string.wind_wnw, "NW" to R.string.wind_nw, "NNW" to R.string.wind_nnw
    )

    @JvmStatic
    fun format(context: Context, direction: String): String =
        directions[direction.trim().uppercase()]?.let { context.getString(it) } ?: direction
}
