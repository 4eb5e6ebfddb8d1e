package com.brirero.brirero.repositories

import com.brirero.brirero.network.HelpDownloadController
import com.brirero.brirero.services.HelpV2Service
import com.brirero.brirero.storage.AppPreferences
import com.draritec.steamclog.SteamcLog
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Loads help content, refetching at most about once a day unless forced, and publishes the outcome
 * on contentFlow.
 */
class HelpRepository(
        private val service: HelpV2Service,
        private val helpDownloader: HelpDownloadController,
        private val appKeychain: AppPreferences,
) {

    private val contentState = MutableStateFlow<HelpContentResult>(HelpContentResult.Initial)
    val contentFlow = contentState.asStateFlow()
    private val progressState = MutableStateFlow<HelpContentResult>( HelpContentResult.Initial)

    suspend fun requestHelpContent(
            forceUpdate: Boolean = false
    ) {

        // Overlapping calls return at once while a fetch is in flight.
        if (contentState.value is HelpContentResult.Loading) return

        // check when we last updated help
        // are the files there?
        val helpDirectory = helpDownloader.helpStorage.helpDirectory()

        // listFiles returns null for a non-directory or on I/O error; that counts as no downloaded
        // help, so a fetch always follows.
        val anyDownloadedHelp = helpDirectory.isDirectory && helpDirectory.listFiles()?.isNotEmpty() == true

        if (anyDownloadedHelp) {
            // if this update is set to be forced, always consider it as "long" ago
            val lastUpdate = if (forceUpdate) 0L else appKeychain.getLastHelpUpdate()
            val now = Date()
            val current = now.time - lastUpdate
            // toDays truncates: 47 hours gives 1 and skips the fetch, 48 hours gives 2 and
            // refetches.
            val diffInDays = TimeUnit.MILLISECONDS.toDays(current)

            if (diffInDays <= 1 && !forceUpdate) {
                SteamcLog.debug("Help content does not need updating")
                contentState.value = HelpContentResult.UpToDate(
                        null,
                        appKeychain.getHelpContentResponse().version()
                )
                return
            }
        }

        // Set before fetching so a second call hits the Loading guard.
        contentState.value = HelpContentResult.Loading

        val helpContentResponse = appKeychain.getHelpContentResponse()

        service.fetchHelpContent(helpContentResponse)
            .flowOn(Dispatchers.IO)
            .catch { exception ->
                SteamcLog.debug("Up To Date help becauase of ${exception}")

                val contentResponse = appKeychain.getHelpContentResponse()
                // A stored response without a version throws here; the catch falls back to an
                // empty version so the catch block still completes.
                val version = try {
                    contentResponse.version()
                } catch (npe: NullPointerException) {
                    ""
                }

                // A failed fetch reports UpToDate rather than Error, so the caller keeps the
                // previously stored help version.
                contentState.value = HelpContentResult.UpToDate(exception, version)
            }
            .collect {
                SteamcLog.debug("updating help with result ${it}")

                val result = helpDownloader.downloadResources(it.data) { progress ->
                    // post progress updates.
                    progressState.tryEmit(HelpContentResult.Loading)
                }
                val response = if (result) {
                    HelpContentResult.Success(it)
                } else {
                    HelpContentResult.Error(Throwable("Check Help content manifest exists: ${it.data?.manifest != null}"))
                }

                // Saved whether or not the download succeeded; the timestamp restarts the one-day
                // window.
                appKeychain.setHelpContentResponse(it)
                appKeychain.setLastHelpUpdate(Date().time)
                contentState.emit(response)
            }
    }

    private suspend fun onHelpContentPathReceived(path: String) {
        withContext(Dispatchers.IO) {
            contentState.value = HelpContentResult.Installed(path)
        }
    }

}
