package serialization

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Gson behind the JSON the app keeps in its preferences and database. fromJson takes a Type for
 * generic lists; parseAs takes a class and returns null for a null JSON value.
 */
class JsonConverter {
    private val gson = Gson()

    fun toJson(value: Any?): String {
        return gson.toJson(value)
    }

    fun <T> fromJson(json: String, type: Type): T {
        return gson.fromJson(json, type)
    }

    fun <T> parseAs(type: Class<T>, json: String): T? {
        return gson.fromJson(json, type)
    }
}
