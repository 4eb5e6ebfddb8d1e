package com.brirero.brirero.storage

import android.content.Context
import android.content.SharedPreferences
import com.brirero.brirero.models.catalog.v2.HelpContentResponse
import com.brirero.brirero.scenes.PermissionRequest
import kotlinx.serialization.json.Json

/**
 * App-wide state: the download and unzip lists, onboarding, the deprecation flag, and the help
 * and catalog timestamps.
 */
class AppPreferences(appContext: Context, json: Json) : Preferences(json) {
    override val keys = GPSKey.downloadKeys

    override val sharedPrefs: SharedPreferences = appContext.getSharedPreferences("AppKeychain", Context.MODE_PRIVATE)

    val queuedDownloads = KeychainListValue(this, GPSKey.QueuedDownloads)
    val failedDownloads = KeychainListValue(this, GPSKey.FailedDownloads)
    val tourUnzips = KeychainListValue(this, GPSKey.TourUnzips)

    fun tourDownloads(): List<OngoingDownload> = get<List<OngoingDownload>>(GPSKey.TourDownloads) ?: emptyList()

    fun setTourDownloads(value: List<OngoingDownload>) = set(GPSKey.TourDownloads, value)

    var completedOnboarding: Boolean by KeychainValue(GPSKey.CompletedOnboarding, false)

    val previouslyDeprecated: KeychainValue<Boolean> = KeychainValue(GPSKey.PreviouslyDeprecated, false)

    var lastHelpUpdate: Long by KeychainValue(GPSKey.LastHelpUpdateKey, 0L)

    // Time of the last catalog fetch
    val lastCatalogFetch: KeychainValue<Long> = KeychainValue(GPSKey.CatalogUpdate, 0L)

    var helpContentResponse: HelpContentResponse
        get() = get<HelpContentResponse>(GPSKey.HelpContentResponseKey) ?: HelpContentResponse.default
        set(value) = set(GPSKey.HelpContentResponseKey, value)

    // Stores a response already written as JSON (HelpContentResponse.toString)
    fun setHelpContent(response: String) = set(GPSKey.HelpContentResponseKey, response)

    // Remembers that a permission request was asked (PermissionRequest.wasRequested reads it)
    fun markRequested(request: PermissionRequest) = sharedPrefs.edit().putBoolean(request.preferenceKey, true).apply()
}
