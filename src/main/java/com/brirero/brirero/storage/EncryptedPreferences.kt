/*
 * Stores owned-tour and upgrade data in an encrypted SharedPreferences file and falls back to a
 * separate plain file when creating the encrypted store throws. Whether encryption is in use is
 * sent once per instance as a health event. Typed getters and setters read and write through each
 * optional value's key.
 */
package com.brirero.brirero.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.brirero.brirero.models.UpgradeProduct
import com.brirero.brirero.models.ownership.v2.OwnedToursResponse
import com.brirero.brirero.services.analytics.AnalyticsService
import com.brirero.brirero.services.analytics.HealthEvent
import com.draritec.steamclog.SteamcLog
import kotlinx.serialization.json.Json

class EncryptedPreferences(appContext: Context, json: Json, analytics: AnalyticsService) : Preferences(json) {
    /**
     * Lazy, so the key is built on first use, which happens while sharedPrefs is initialized
     * below.
     */
    private val masterKey by lazy {
        MasterKey.Builder(appContext)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    }

    override val keys = GPSKey.migrationKeys

    // Falls back to plain preferences when the encrypted store cannot be opened
    override val sharedPrefs: SharedPreferences = run {
        // The lazy masterKey is first read inside this try, so a key-building failure also takes
        // the fallback path.
        try {
            SteamcLog.info("Attempting to create encrypted preferences")
            EncryptedSharedPreferences.create(
                appContext,
                "encrypted_data",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            ).also {
                analytics.logHealthEvent(HealthEvent.UsingEncryptedPreferences(true))
            }
        } catch (exception: Exception) {
            SteamcLog.info("Unable to open encrypted preferences")
            analytics.logHealthEvent(HealthEvent.UsingEncryptedPreferences(false))
            // The fallback uses a different file name, so values saved earlier in the encrypted
            // file are not visible from here.
            appContext.getSharedPreferences("encryption_failed_data", Context.MODE_PRIVATE)
        }
    }

    private val ownedTours = OptionalKeychainValue<OwnedToursResponse>(GPSKey.OwnedToursJson)
    private val upgradingEntry = OptionalKeychainValue<UpgradeProduct>(GPSKey.UpgradingEntry)

    /**
     * The explicit type argument selects the model that the stored value is read as.
     */
    fun getOwnedTours(): OwnedToursResponse? = with(ownedTours) { preferences.get<OwnedToursResponse>(key) }

    fun setOwnedTours(value: OwnedToursResponse?) = with(ownedTours) { preferences.set(key, value) }

    fun getUpgradingEntry(): UpgradeProduct? = with(upgradingEntry) { preferences.get<UpgradeProduct>(key) }

    fun setUpgradingEntry(value: UpgradeProduct?) = with(upgradingEntry) { preferences.set(key, value) }
}
