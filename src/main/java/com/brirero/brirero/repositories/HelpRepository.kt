/*
 * Fetches and installs help content, publishing each stage through contentState.
 * requestHelpContent ignores calls while a load is running. It also skips the network when
 * downloaded help was updated at most one day ago. Otherwise it sets Loading and feeds the
 * service's fetch flow to HelpContentCollector, with SavedHelpContentRecovery handling failures. A
 * received content path is then downloaded by DownloadHelpContent on the IO dispatcher.
 */
package com.brirero.brirero.repositories

import app.network.requests.UploadDiagnosticsFlow
import com.brirero.brirero.network.HelpDownloadController
import com.brirero.brirero.services.DiagnosticsService
import com.brirero.brirero.services.HelpV2Service
import com.brirero.brirero.services.UploadDiagnosticsResponse
import com.brirero.brirero.storage.AppPreferences
import com.draritec.steamclog.SteamcLog
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class HelpRepository(
        private val service: HelpV2Service,
        internal val helpDownloader: HelpDownloadController,
        val appPreferences: AppPreferences,
) {

    internal val contentState = MutableStateFlow<HelpContentResult>(HelpContentResult.Initial)
    val contentFlow = contentState.asStateFlow()
    internal val progressState = MutableStateFlow<HelpContentResult>( HelpContentResult.Initial)

    suspend fun requestHelpContent(
            forceUpdate: Boolean = false
    ) {

        // Drops this call while an earlier request is still Loading.
        if (contentState.value is HelpContentResult.Loading) return

        // check when we last updated help
        // are the files there?
        val helpDirectory = helpDownloader.help.getHelpFolder()

        // listFiles returns null for a missing folder or an I/O error, and the == true check
        // treats that the same as an empty folder.
        val anyDownloadedHelp = helpDirectory.isDirectory && helpDirectory.listFiles()?.isNotEmpty() == true

        if (anyDownloadedHelp) {
            // if this update is set to be forced, always consider it as "long" ago
            val lastUpdate = if (forceUpdate) 0L else appPreferences.lastHelpUpdate
            val now = Date()
            val current = now.time - lastUpdate
            // toDays truncates, so an update 30 hours ago gives 1 and is skipped, while 48 hours
            // gives 2 and fetches. A forced update sets lastUpdate to 0, which gives a huge
            // difference, and the !forceUpdate check below also excludes it.
            val diffInDays = TimeUnit.MILLISECONDS.toDays(current)

            if (diffInDays <= 1 && !forceUpdate) {
                SteamcLog.debug("Help content does not need updating")
                contentState.value = HelpContentResult.UpToDate(
                        null,
                        appPreferences.helpContentResponse.version()
                )
                return
            }
        }

        contentState.value = HelpContentResult.Loading

        val helpContentResponse = appPreferences.helpContentResponse

        service.fetchHelpContent(helpContentResponse)
            .flowOn(Dispatchers.IO)
            // A failed fetch (304 included) goes to SavedHelpContentRecovery; a response goes to
            // HelpContentCollector, which compares it with the stored one (or with the default
            // when no help is downloaded yet) and installs newer content.
            .catch { exception -> SavedHelpContentRecovery(this@HelpRepository, exception).invoke() }
            .collect(HelpContentCollector(!anyDownloadedHelp, this))
    }

    fun uploadDiagnostics(diagnosticsService: DiagnosticsService): Flow<UploadDiagnosticsResponse> =
        flow(UploadDiagnosticsFlow(diagnosticsService, service))

    internal suspend fun onHelpContentPathReceived(path: String) {
        // DownloadHelpContent works with files, so it runs on IO instead of the caller's
        // dispatcher.
        withContext(Dispatchers.IO) {
            DownloadHelpContent(this@HelpRepository, path).invoke()
        }
    }

}
