package com.brirero.brirero.storage

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.draritec.steamclog.SteamcLog

import java.io.Serializable

import kotlinx.serialization.json.Json

/**
 * Typed reads from sharedPrefs, limited to the keys a subclass lists.
 */
abstract class Preferences(val json: Json) {

    class KeychainListValue(val preferences: AppPreferences, val key: GPSKey)

    class KeychainValue<T : Serializable>(val preferences: Preferences, val key: Key, val defaultValue: T)

    class OptionalKeychainValue<T : Serializable>(val preferences: Preferences, val key: GPSKey)

    abstract val keys: List<Key>
    abstract val sharedPrefs: SharedPreferences

    inline fun <reified T> getFromShared(
        key: Key,
        defaultValue: T? = null,
    ): T? {
        // Unlisted keys throw rather than being read, so subclasses must list every key they use.
        if (key in keys) {
            return when (T::class) {
                // A null or mistyped defaultValue falls back to false, 0f, 0 or 0L, so primitive
                // reads never return null.
                Boolean::class -> {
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

                // A missing key with no default gives null.
                String::class -> {
                    sharedPrefs.getString(
                        key.toString(),
                        defaultValue as? String?
                    ) as? T
                }

                // Always read as HashMap<String, Long>, whatever T's type arguments are; a missing
                // key gives an empty map.
                HashMap::class -> {
                    // Maps are stored as Gson JSON; the type token keeps the generic arguments
                    val token = object : TypeToken<HashMap<String, Long>>() {}.type
                    Gson().fromJson<Any>(sharedPrefs.getString(key.toString(), "{}"), token)
                        as HashMap<String, Long> as T
                }

                else -> sharedPrefs.getString(key.toString(), null)?.let {
                    // Other types are decoded as kotlinx JSON; a missing key or decode failure
                    // returns null and ignores defaultValue.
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
