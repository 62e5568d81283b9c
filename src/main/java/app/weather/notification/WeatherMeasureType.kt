package app.weather.notification

/** The readings of tomorrow that give an alert level (0 none .. 3 high). */
enum class WeatherMeasureType {
    MaxTempAlertLevel,
    MaxPressureMmAlertLevel,
    MaxUvAlertLevel
}
