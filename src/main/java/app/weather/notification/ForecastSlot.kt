package app.weather.notification

import androidx.annotation.StringRes

/**
 * One row of the notifications list. time is the HHmm value as text ("800" is 08:00); only the
 * "tomorrow" row uses it.
 */
data class ForecastSlot(
    @JvmField val time: String,
    @StringRes val label: Int,
    @StringRes val nameRes: Int,
    @StringRes val descriptionRes: Int,
    val enabled: Boolean,
    val city: String
)
