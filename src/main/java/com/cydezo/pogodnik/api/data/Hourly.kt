package com.cydezo.pogodnik.api.data

import com.google.gson.annotations.SerializedName

/**
 * One forecast slot of a day. time is "0", "100" ... "2300" (hours times 100); every reading is a
 * String in both units and must be parsed before arithmetic. Only the lang_xx list of the requested
 * language is sent; the others are null.
 */
data class Hourly(
    val time: String,
    val tempC: String,
    val tempF: String,
    val windspeedMiles: String,
    val windspeedKmph: String,
    val winddir16Point: String,
    val weatherCode: String,
    val weatherDesc: List<WeatherDesc>,
    val lang_ar: List<WeatherDesc>?,
    val lang_bn: List<WeatherDesc>?,
    val lang_bg: List<WeatherDesc>?,
    val lang_zh: List<WeatherDesc>?,
    val lang_cs: List<WeatherDesc>?,
    val lang_da: List<WeatherDesc>?,
    val lang_nl: List<WeatherDesc>?,
    val lang_fi: List<WeatherDesc>?,
    val lang_fr: List<WeatherDesc>?,
    val lang_de: List<WeatherDesc>?,
    val lang_el: List<WeatherDesc>?,
    val lang_hi: List<WeatherDesc>?,
    val lang_hu: List<WeatherDesc>?,
    val lang_it: List<WeatherDesc>?,
    val lang_jv: List<WeatherDesc>?,
    val lang_ja: List<WeatherDesc>?,
    val lang_ko: List<WeatherDesc>?,
    val lang_mr: List<WeatherDesc>?,
    val lang_pl: List<WeatherDesc>?,
    val lang_pt: List<WeatherDesc>?,
    val lang_pa: List<WeatherDesc>?,
    val lang_ro: List<WeatherDesc>?,
    val lang_ru: List<WeatherDesc>?,
    val lang_sr: List<WeatherDesc>?,
    val lang_si: List<WeatherDesc>?,
    val lang_sk: List<WeatherDesc>?,
    val lang_es: List<WeatherDesc>?,
    val lang_sv: List<WeatherDesc>?,
    val lang_ta: List<WeatherDesc>?,
    val lang_te: List<WeatherDesc>?,
    val lang_tr: List<WeatherDesc>?,
    val lang_ur: List<WeatherDesc>?,
    val lang_vi: List<WeatherDesc>?,
    val lang_zu: List<WeatherDesc>?,
    val lang_en: List<WeatherDesc>?,
    val lang_uk: List<WeatherDesc>?,
    val precipMM: String,
    val precipInches: String,
    val humidity: String,
    val pressure: String,
    val cloudcover: String,
    @SerializedName("DewPointC")
    val dewPointC: String,
    @SerializedName("DewPointF")
    val dewPointF: String,
    @SerializedName("WindGustMiles")
    val windGustMiles: String,
    @SerializedName("WindGustKmph")
    val windGustKmph: String,
    @SerializedName("FeelsLikeC")
    val feelsLikeC: String,
    @SerializedName("FeelsLikeF")
    val feelsLikeF: String,
    val chanceofrain: String,
    val chanceofsnow: String,
    val chanceofthunder: String,
    val isdaytime: String,
    val uvIndex: String
)
