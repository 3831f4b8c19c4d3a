package com.luck.arrive.walkon

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import java.util.HashMap
import kotlin.reflect.KProperty

class SettingItem<T : Any>(val name: String, val defaultValue: T, val type: Type? = null) {
    companion object {
        lateinit var preferences: SharedPreferences
        private val gson: Gson by lazy {
            GsonBuilder()
                .enableComplexMapKeySerialization()
                .create()
        }

        fun clear() {
            preferences.edit().clear().apply()
        }

        fun initialize(context: Context) {
            preferences = context.getSharedPreferences(Xv.a(""), Context.MODE_PRIVATE)
        }
    }

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val value: Any = preferences.let {
            when (defaultValue) {
                is Long -> it.getLong(name, defaultValue)
                is String -> it.getString(name, defaultValue)!!
                is Int -> it.getInt(name, defaultValue)
                is Boolean -> it.getBoolean(name, defaultValue)
                is Float -> it.getFloat(name, defaultValue)
                else -> {
                    // other types are stored as JSON
                    val json = it.getString(name, "")
                    if (json.isNullOrEmpty()) {
                        defaultValue
                    } else {
                        when (defaultValue) {
                            is Map<*, *> -> gson.fromJson<Any>(json, ParameterizedTypeImpl(HashMap::class.java, arrayOf<Type?>(String::class.java, type)))
                            is List<*> -> gson.fromJson<Any>(json, GenericTypeToken.of(List::class.java, type).getType())
                            else -> gson.fromJson(json, defaultValue.javaClass)
                        }
                    }
                }
            }
        }
        return value as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        save(name, value)
    }

    fun save(key: String, value: T) {
        preferences.edit().apply {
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
