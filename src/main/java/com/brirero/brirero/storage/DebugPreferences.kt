/*
 * Keeps debug settings in a private SharedPreferences file. Here that is one integer index,
 * default 0, exposed as a delegated property.
 */
package com.brirero.brirero.storage

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.json.Json

class DebugPreferences(appContext: Context, json: Json) : Preferences(json) {
    override val keys = GPSKey.autoFailErrorKeys
    override val sharedPrefs: SharedPreferences = appContext.getSharedPreferences("DebugKeychain", Context.MODE_PRIVATE)

    var autoFailErrorIndex: Int by KeychainValue<Int>(GPSKey.AutoFailErrorIndex, 0)
}
