/*
 * Property delegate that saves values in one private SharedPreferences file. Long, String, Int,
 * Boolean and Float use native preference types, and all other values are stored as Gson JSON.
 * initialize must run before any read or write, because preferences is lateinit. The runtime type
 * of defaultValue decides how a key is read, while the runtime type of the value decides how it is
 * written.
 */
package com.luck.arrive.walkon

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.HashMap
import kotlin.reflect.KProperty

/** Same delegate under the names the stores use. */
typealias IntSettingItem<T> = SettingItem<T>
typealias PreferenceDelegate<T> = SettingItem<T>

/**
 * type is the element type used to parse List values, or the value type for Map values; when it is
 * null, Any is used.
 */
class SettingItem<T : Any>(val name: String, val defaultValue: T, val type: Type? = null) {
    companion object {
        lateinit var preferences: SharedPreferences
        private val gson: Gson by lazy {
            GsonBuilder()
                .enableComplexMapKeySerialization()
                .create()
        }

        fun clear() {
            // Removes every key in the file, not only those handled through this delegate.
            preferences.edit().clear().apply()
        }

        fun initialize(context: Context) {
            preferences = context.getSharedPreferences(Xv.a(""), Context.MODE_PRIVATE)
        }
    }

    // The keys are hidden strings that this tree does not decode; an empty one falls back to store + property name.
    private fun key(thisRef: Any?, property: KProperty<*>): String =
        name.ifEmpty { (thisRef?.javaClass?.simpleName ?: "") + "." + property.name }

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val name = key(thisRef, property)
        val value: Any = preferences.let {
            // The default's runtime type picks the getter. A key written with a different type is
            // read according to the default's type, not the stored one.
            when (defaultValue) {
                is Long -> it.getLong(name, defaultValue)
                is String -> it.getString(name, defaultValue)!!
                is Int -> it.getInt(name, defaultValue)
                is Boolean -> it.getBoolean(name, defaultValue)
                is Float -> it.getFloat(name, defaultValue)
                else -> {
                    // other types are stored as JSON
                    val json = it.getString(name, "")
                    // A missing key and an empty stored string both return the default.
                    if (json.isNullOrEmpty()) {
                        defaultValue
                    } else {
                        when (defaultValue) {
                            is Map<*, *> -> gson.fromJson<Any>(json, TypeToken.getParameterized(HashMap::class.java, String::class.java, type ?: Any::class.java).type)
                            is List<*> -> gson.fromJson<Any>(json, TypeToken.getParameterized(List::class.java, type ?: Any::class.java).type)
                            else -> gson.fromJson(json, defaultValue.javaClass)
                        }
                    }
                }
            }
        }
        // The cast is unchecked. A JSON value that parses to some other type fails only later,
        // when the caller uses it as T.
        return value as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        save(key(thisRef, property), value)
    }

    fun save(key: String, value: T) {
        preferences.edit().apply {
            // The value's runtime type picks the putter; anything not listed is written as JSON.
            when (value) {
                is Long -> putLong(key, value)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, gson.toJson(value))
            }
        }.apply()
    }
}
