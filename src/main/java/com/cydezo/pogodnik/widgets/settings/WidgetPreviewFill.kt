/*
 * Fills the widget settings preview with the current conditions and an hourly strip built from a
 * weather response, styled by the selected theme. The slot for "now" is the first hourly entry at
 * or after the widget city's local time, and it feeds the temperature, feels-like, wind,
 * description, icon and precipitation texts. Today's later hours and all of tomorrow's hours are
 * then handed on with the theme's text colour to updateRecyclerView. Unit and language choices are
 * read from the app settings on each call.
 */
package com.cydezo.pogodnik.widgets.settings

import android.view.View
import androidx.core.content.ContextCompat
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.DisplayableHourly
import com.cydezo.pogodnik.api.data.WeatherResponse
import weather.WeatherDescriptions
import formatting.WindDirectionFormatter
import icons.WeatherIconMapper
import app.util.Prefs as AppSettings
import java.util.Locale

suspend fun WidgetHoursSettingsActivity.fillWidgetPreview(
    weatherResponse: WeatherResponse,
    iconMapper: WeatherIconMapper
) {
    binding.cityText.text = AppSettings.loadWidgetLocation().city

    // The placeholder is hidden and the container shown before any field is filled, so the preview
    // becomes visible even if a later step throws.
    binding.previewPlaceholder.visibility = View.GONE
    binding.previewContainer.visibility = View.VISIBLE

    // Any theme other than light, dark or custom throws, so selectedTheme must be one of these
    // three before this call.
    val bgColor =
        when (selectedTheme) {
            "light" -> setAlpha(ContextCompat.getColor(this, R.color.white), currentAlpha)
            "dark" -> setAlpha(ContextCompat.getColor(this, R.color.black), currentAlpha)
            "custom" -> setAlpha(customBackgroundColor, currentAlpha)
            else -> throw IllegalArgumentException("Unknown theme: $selectedTheme")
        }
    binding.previewContainer.setBackgroundColor(bgColor)
    // The text colour is the opposite of the background colour, so that text stays readable: black
    // on the light theme and white on the dark theme.
    val textColor =
        when (selectedTheme) {
            "light" -> ContextCompat.getColor(this, R.color.black)
            "dark" -> ContextCompat.getColor(this, R.color.white)
            "custom" -> customTextColor
            else -> throw IllegalArgumentException("Unknown theme: $selectedTheme")
        }
    binding.cityText.setTextColor(textColor)
    binding.feelsLikeText.setTextColor(textColor)
    binding.windText.setTextColor(textColor)
    binding.temperatureText.setTextColor(textColor)
    binding.descriptionText.setTextColor(textColor)
    binding.precipitationText.setTextColor(textColor)

    // `!!` and index 0 require the response to hold at least one day; otherwise this throws.
    val hours = weatherResponse.data.weather!![0].hourly
    val widgetLocation = AppSettings.loadWidgetLocation()
    val localTime = getLocalTimeForCity(widgetLocation.center)

    // Here "14:35" becomes 1435, and nextHour becomes (14 + 1) * 100 = 1500. An unparsable time
    // gives 0, so every slot counts as current or future.
    val localTimeDigits = localTime.replace(":", "").toIntOrNull() ?: 0
    val nextHour = ((localTimeDigits / 100) + 1) * 100

    // With slots 1200 and 1500 and a local time of 1435, the result is 1500. At 2230 no slot
    // qualifies, so the last slot is used.
    val currentHour = hours
        .dropWhile { it.time.toInt() < localTimeDigits }
        .firstOrNull() ?: hours.last()

    // Meant to find the same slot as currentHour, so the description matches the header.
    val index = hours.indexOfFirst { it.time.toInt() >= localTimeDigits }
    var descriptionIndex = 0
    // The fallback to lastIndex matches the fallback to hours.last() above.
    descriptionIndex = if (index >= 0) {
        index
    } else {
        hours.lastIndex
    }

    // A wind speed that does not parse becomes 0, which sends the code to the "=" branch below.
    val windKmh = currentHour.windspeedKmph.toIntOrNull() ?: 0
    val windMiles = currentHour.windspeedMiles.toIntOrNull() ?: 0
    val windDirection = WindDirectionFormatter.format(this, currentHour.winddir16Point)

    // Converts km/h to m/s. At 20 km/h the value is 5.55, which toInt truncates to "5". At 3 km/h
    // the value is 0.83, which is shown as 1.
    val windMetersPerSecond = windKmh / 3.6
    // A speed unit that matches no branch leaves windText as it was.
    if (windKmh != 0 && windMiles != 0) {
        when (AppSettings.getSpeedUnit()) {
            "KmH" -> binding.windText.text =
                getText(R.string.wind).toString() + ":" + " $windKmh " + getText(R.string.kmh) + ", $windDirection"
            "Kilometers" -> {
                val formattedMeters = if (windMetersPerSecond in 0.0..1.0) 1.0 else windMetersPerSecond
                val formattedMetersStr = formattedMeters.toInt().toString()
                binding.windText.text =
                    getText(R.string.wind).toString() + ":" + " $formattedMetersStr " + getText(R.string.kilometers) + ", $windDirection"
            }
            "Miles" -> binding.windText.text =
                getText(R.string.wind).toString() + ":" + " $windMiles " + getText(R.string.miles) + ", $windDirection"
        }
    } else {
        binding.windText.text = getText(R.string.wind).toString() + ":" + " ="
    }

    // At 1435, only slots from 1500 onward are kept, so this list can include currentHour itself.
    val futureHours = hours.filter { it.time.toInt() >= nextHour }

    val updatedTodayHours = futureHours.map { hour ->
        DisplayableHourly(
            time = hour.time,
            tempC = hour.tempC,
            tempF = hour.tempF,
            weatherCode = hour.weatherCode,
            itSeparator = false,
            isdaytime = hour.isdaytime,
            cloudCower = hour.cloudcover.toInt()
        )
    }

    // Index 1 requires a second day in the response; otherwise this throws.
    val tomorrowData = weatherResponse.data.weather!![1]

    val updatedTomorrowHours = tomorrowData.hourly.map { hour ->
        DisplayableHourly(
            time = hour.time,
            tempC = hour.tempC,
            tempF = hour.tempF,
            weatherCode = hour.weatherCode,
            itSeparator = false,
            isdaytime = hour.isdaytime,
            cloudCower = hour.cloudcover.toInt()
        )
    }

    // Today's remaining hours come before tomorrow's in the list, as on the widget.
    val combinedHourlyData = updatedTodayHours + updatedTomorrowHours
    // Температура с учётом единиц
    if (AppSettings.getTemperatureUnit() == "Celsius") {
        // The value "-0" is replaced by "0°", and a unit other than Celsius or Fahrenheit leaves
        // temperatureText unchanged.
        if (currentHour.tempC !="-0") {
            binding.temperatureText.text = currentHour.tempC
        } else {
            binding.temperatureText.text = "0°"
        }
    } else if (AppSettings.getTemperatureUnit() == "Fahrenheit"){
        if (currentHour.tempF !="-0") {
            binding.temperatureText.text = currentHour.tempF
        } else {
            binding.temperatureText.text = "0°"
        }
    }

    // Ощущается как
    if (AppSettings.getTemperatureUnit() == "Celsius") {
        if (currentHour.feelsLikeC !="-0") {
            binding.feelsLikeText.text = getText(R.string.feels_like).toString() + ": " + currentHour.feelsLikeC + "°"
        } else {
            binding.feelsLikeText.text = getText(R.string.feels_like).toString() + ": " + "0°"
        }
    } else if (AppSettings.getTemperatureUnit() == "Fahrenheit"){
        if (currentHour.feelsLikeF !="-0") {
            binding.feelsLikeText.text = getText(R.string.feels_like).toString() + ": " + currentHour.feelsLikeF + "°"
        } else {
            binding.feelsLikeText.text = getText(R.string.feels_like).toString() + ": " + "0°"
        }
    }
    var description = ""
    // Both toInt calls throw on non-numeric strings.
    val cloudCover = currentHour.cloudcover.toInt()
    val weatherCode = currentHour.weatherCode.toInt()

    // Branches are tested in order, highest cloud-cover threshold first.
    if (cloudCover > 20 && weatherCode == 113) {
        // Weather code 113 with cloud cover of 15 skips this branch and takes the 119 text. With
        // cover of 2 or less, the code falls through to WeatherDescriptions.
        description = getString(R.string.weather_current_122)
        binding.descriptionText.text = description
    } else if (cloudCover > 10 && weatherCode == 113) {
        description = getString(R.string.weather_current_119)
        binding.descriptionText.text = description
    } else if (cloudCover > 2 && weatherCode == 113) {
        description = getString(R.string.weather_current_116)
        binding.descriptionText.text = description
    } else {
        // "English" setting maps to "en", otherwise the device language is used
        val language = if (AppSettings.getLanguage() == "English") {
            "en"
        } else {
            Locale.getDefault().language
        }

        // Day 0 and the slot index descriptionIndex pick the description entry.
        description = WeatherDescriptions.describe(weatherResponse, language, 0, descriptionIndex, this)

        binding.descriptionText.text = description
    }

    // The icon takes the same code and cloud cover as the description, plus the day/night flag.
    binding.weatherIcon.setImageResource(
        iconMapper.getIconResource(
            weatherCode,
            cloudCover,
            currentHour.isdaytime
        )
    )

    // With rain at 40, snow at 0 and thunder at 70, the text is "70%". Unparsable chances count as
    // 0.
    val precipitationChance = maxOf(currentHour.chanceofrain.toIntOrNull() ?: 0,
        currentHour.chanceofsnow.toIntOrNull() ?: 0, currentHour.chanceofthunder.toIntOrNull() ?: 0)
    val precipitationChanceText = "$precipitationChance%"
    var precipitationAmount = ""

    // `&&` binds tighter than `||`, so an amount is shown when either the mm value or the inches
    // value is something other than "0" or "0.0".
    if (currentHour.precipMM != "0" && currentHour.precipMM != "0.0" || currentHour.precipInches != "0" && currentHour.precipInches != "0.0") {
        if (AppSettings.getPrecipitationUnit() == "mm") {
            precipitationAmount = ", ${currentHour.precipMM ?: ""} ${getString(R.string.mm)}"
        } else if (currentHour.precipMM == "0.0" || currentHour.precipInches != "0.0") {
            precipitationAmount = ", ${currentHour.precipInches ?: ""} ${getText(R.string.inches)}"
        } else {
            precipitationAmount = ", ${"0.05"} ${getString(R.string.inches)}"
        }
    }

    binding.precipitationText.text = "${getString(R.string.precipitation)} $precipitationChanceText $precipitationAmount"

    // The same textColor is passed on so the hourly list matches the theme.
    updateRecyclerView(combinedHourlyData, textColor)
}
