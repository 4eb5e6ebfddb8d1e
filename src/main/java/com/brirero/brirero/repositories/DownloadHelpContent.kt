package com.brirero.brirero.repositories

import com.draritec.steamclog.SteamcLog

import java.util.Date

/**
 * Install help content onto the device
 * @param repository help repository
 * @param content help content to download
 */
class DownloadHelpContent(
    private val repository: HelpRepository,
    private val content: String,
) {
    /**
     * On any failure, progressState becomes Error and lastHelpUpdate keeps its old value.
     */
    suspend fun invoke() {
        try {
            val result = repository.helpDownloader.downloadAndStoreHelpContent(content)
            SteamcLog.info("download result: $result")
            // A null result throws here and is reported as Error by the catch below, before the
            // timestamp is written.
            repository.progressState.value = HelpContentResult.Installed(result!!)
            // zip received successfully, update timestamp
            repository.appPreferences.lastHelpUpdate = Date().time
        } catch (ex: Exception) {
            ex.printStackTrace()
            SteamcLog.error("downloadAndStoreHelpContent() failed", ex, Unit)
            repository.progressState.value = HelpContentResult.Error(ex)
        }
    }
}
