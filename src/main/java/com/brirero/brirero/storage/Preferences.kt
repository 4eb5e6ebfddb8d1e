/*
 * Wraps SharedPreferences with typed reads and writes, allowed only for keys in the subclass's
 * keys list; any other key throws IllegalAccessException. Subclasses supply that list and the
 * backing SharedPreferences. The storage form follows the value's type: Boolean, Float, Int, Long
 * and String use the native calls, HashMap is stored as Gson JSON and anything else as kotlinx
 * JSON through json. KeychainValue ties one key to a default so it can serve as a delegated
 * property.
 */
package com.brirero.brirero.storage

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.draritec.steamclog.SteamcLog

import java.io.Serializable

import kotlin.reflect.KProperty

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

abstract class Preferences(val json: Json) {

    class KeychainListValue(val preferences: AppPreferences, val key: GPSKey) {
        inline fun <reified T> set(value: List<T>) = preferences.set(key, value)
    }

    inner class KeychainValue<T : Serializable>(val key: Key, val defaultValue: T) {
        val preferences: Preferences get() = this@Preferences

        @Suppress("UNCHECKED_CAST")
        fun get(): T = when (defaultValue) {
            is Boolean -> getFromShared<Boolean>(key, defaultValue)
            is Float -> getFromShared<Float>(key, defaultValue)
            is Int -> getFromShared<Int>(key, defaultValue)
            is Long -> getFromShared<Long>(key, defaultValue)
            is String -> getFromShared<String>(key, defaultValue)
            else -> getFromShared<HashMap<String, Long>>(key, null)
        } as T

        /**
         * Passing Any? leaves the choice of storage form to the runtime checks on value inside
         * set.
         */
        fun set(value: T) = preferences.set<Any?>(key, value)

        operator fun getValue(thisRef: Any?, property: KProperty<*>): T = get()

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)
    }

    inner class OptionalKeychainValue<T>(val key: GPSKey) {
        val preferences: Preferences get() = this@Preferences
    }

    abstract val keys: List<Key>
    abstract val sharedPrefs: SharedPreferences

    /**
     * The elvis only matters where getFromShared can return null (String and JSON types);
     * primitive reads already substitute the default.
     */
    inline fun <reified T> get(key: Key, defaultValue: T): T = getFromShared(key, defaultValue) ?: defaultValue

    inline fun <reified T> get(key: Key): T? = getFromShared(key)

    /**
     * Writes in the form getFromShared reads: primitives as themselves, maps as Gson JSON,
     * anything else as kotlinx JSON; null removes the key.
     */
    inline fun <reified T> set(key: Key, value: T) {
        // Checked before opening an editor, so an unlisted key stages and writes nothing.
        if (key !in keys) throw IllegalAccessException("Tried to access key $key.")
        val name = key.toString()
        // The scope-function apply stages exactly one change; the trailing editor apply then
        // persists it asynchronously.
        sharedPrefs.edit().apply {
            when (value) {
                null -> remove(name)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                is Int -> putInt(name, value)
                is Long -> putLong(name, value)
                is String -> putString(name, value)
                is HashMap<*, *> -> putString(name, Gson().toJson(value))
                else -> putString(name, json.encodeToString(value))
            }
        }.apply()
    }

    inline fun <reified T> getFromShared(
        key: Key,
        defaultValue: T? = null,
    ): T? {
        if (key in keys) {
            // Works because T is reified; a generic HashMap type still compares equal to
            // HashMap::class.
            return when (T::class) {
                Boolean::class -> {
                    // A missing or non-Boolean default becomes false, so get<Boolean>(key) on an
                    // empty store returns false, not null; the numeric branches below use 0 the
                    // same way.
                    sharedPrefs.getBoolean(
                        key.toString(),
                        defaultValue as? Boolean ?: false,
                    ) as? T
                }

                Float::class -> {
                    sharedPrefs.getFloat(
                        key.toString(),
                        defaultValue as? Float ?: 0f,
                    ) as? T
                }

                Int::class -> {
                    sharedPrefs.getInt(
                        key.toString(),
                        defaultValue as? Int ?: 0,
                    ) as? T
                }

                Long::class -> {
                    sharedPrefs.getLong(
                        key.toString(),
                        defaultValue as? Long ?: 0L
                    ) as? T
                }

                // With no default, an absent key yields null here.
                String::class -> {
                    sharedPrefs.getString(
                        key.toString(),
                        defaultValue as? String?
                    ) as? T
                }

                HashMap::class -> {
                    // Maps are stored as Gson JSON; the type token keeps the generic arguments
                    val token = object : TypeToken<HashMap<String, Long>>() {}.type
                    // An absent key parses the "{}" fallback into an empty map.
                    Gson().fromJson<Any>(sharedPrefs.getString(key.toString(), "{}"), token)
                        as HashMap<String, Long> as T
                }

                else -> sharedPrefs.getString(key.toString(), null)?.let {
                    // An absent key gives null without decoding; a decode failure is logged and
                    // also gives null.
                    try {
                        json.decodeFromString<T?>(it)
                    } catch (e: Exception) {
                        SteamcLog.info("failed to read from key $key with exception")
                        SteamcLog.error("failed to read from key with exception", e, null)
                        null
                    }
                }
            }
        } else {
            throw IllegalAccessException("Tried to access key $key.")
        }
    }
}
