package com.brirero.brirero.scenes.home.my_tours

import androidx.compose.runtime.mutableStateOf
import com.brirero.brirero.repositories.DownloadableTour
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TalveRixComposableViewModel {

    /**
     * upgradeTours throws UninitializedPropertyAccessException if this is read before being
     * assigned.
     */
    lateinit var tourList: List<DownloadableTour>
    var upgraded = false

    val loading = mutableStateOf(false)
    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    /**
     * null means no list has been published yet, which differs from an empty list.
     */
    private val mutableTours: MutableStateFlow<List<DownloadableTour>?> = MutableStateFlow(null)
    val tours: StateFlow<List<DownloadableTour>?> = mutableTours.asStateFlow()
    fun upgradeTours() {
        tourList.forEach {
            SteamcLog.info("upgrading tour: $it")
        }
        // Publishes the tours before clearing loading, so observers see the list when loading
        // turns false.
        mutableTours.value = tourList
        setLoading(false)
        upgraded = true
    }

    /**
     * Tours waiting to be downloaded again; CatalogViewModel collects this (EventCollector kind 6),
     * downloads each on Wi-Fi and sets it back to null.
     */
    val pendingDownloads: MutableStateFlow<List<DownloadableTour>?> = MutableStateFlow(null)

    /** The outdated tour the update prompt is about; showUpgradeDialog drives the prompt. */
    private var promptTour: DownloadableTour? = null
    val showUpgradeDialog = mutableStateOf(false)
    fun showUpdatePrompt(tour: DownloadableTour) {
        promptTour = tour
        showUpgradeDialog.value = true
    }

    /** Confirming the prompt queues the outdated tour for download. */
    fun upgradeNow() {
        showUpgradeDialog.value = false
        promptTour?.let { pendingDownloads.value = listOf(it) }
        promptTour = null
    }

    /** Dismissing the prompt leaves the installed version in place. */
    fun tryDownload() {
        showUpgradeDialog.value = false
        promptTour = null
    }
}
