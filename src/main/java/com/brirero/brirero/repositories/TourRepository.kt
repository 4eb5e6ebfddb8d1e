/*
 * Keeps the list of tours shown to the user by merging tours installed on the device with tours
 * the user owns. Each tour gets its download state, update flag and download observer, and the
 * result is published through toursState and the replaying tours flow. Ownership updates and
 * download-state refreshes both rebuild originalTours. They then re-sort with the stored sort type
 * when no sort order exists yet, or reapply the previous order otherwise. Sort choices are saved
 * to sortingManager and exposed through sortTypeFlow, while downloads and removals go through the
 * download and storage controllers and then call throttledUpdate.
 */
package com.brirero.brirero.repositories

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.brirero.brirero.App
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.network.bundle.BundleDownloadController
import com.brirero.brirero.network.bundle.TourDownloadState
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.SortingManager
import com.brirero.brirero.utilities.helpers.throttleLatestAsync
import com.draritec.debugmenu.generated.TourMenu
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.dispatch2.DownloadStatesCoroutine
import app.dispatch2.LoadingStateCollector
import app.dispatch2.OwnershipStateCollector
import app.dispatch2.OwnershipSyncCoroutine
import app.dispatch2.SharedFlowCollector
import app.dispatch2.TourOwnershipObserver
import app.dispatch2.TourStateObserver

class TourRepository(
    private val applicationScope: CoroutineScope,
    internal val downloadController: BundleDownloadController,
    internal val ownershipRepository: OwnershipRepository,
    private val catalogRepository: CatalogRepository,
    private val userPreferences: UserPreferences,
    internal val sortingManager: SortingManager
) : KoinComponent, InstalledTourInterface {

    /**
     * Answers hasUpdate for installed tours from ownership data; every list rebuild and the
     * hasUpdate override use this one instance.
     */
    private val installedOwnedTours = InstalledOwnedTour(ownershipRepository)

    /**
     * Only written by the Nearby branch of sortToursByAndUpdate, and passed back in whenever a
     * rebuild sorts from scratch.
     */
    internal var userLocation: Location? = null

    /**
     * Resolved through Koin on the first read of value, not when the repository is constructed.
     */
    private val storageControllerLazy: Lazy<StorageController> = inject()

    /**
     * Unsorted result of the latest rebuild; every sort starts from this list.
     */
    private var originalTours = listOf<DownloadableTour>()
    /**
     * Last order produced by an Alphabetically, Recent or Nearby sort. While it is empty, rebuilds
     * sort again with the stored sort type; once set, rebuilds reuse its order. The unsorted
     * branch never changes it.
     */
    internal var sortedTours = listOf<DownloadableTour>()

    internal val toursState = MutableStateFlow(listOf<DownloadableTour>())

    /**
     * Replays the latest list to each new subscriber and collects toursState only while at least
     * one subscriber is present.
     */
    val tours: SharedFlow<List<DownloadableTour>> =
        toursState.shareIn(
            applicationScope,
            SharingStarted.WhileSubscribed(),
            replay = 1
        )

    /**
     * Starts from the sort type kept in sortingManager, so the stored choice is visible before any
     * sort runs.
     */
    private val sortTypeState = MutableStateFlow(sortingManager.secondarySort)
    val sortTypeFlow = sortTypeState.asStateFlow()

    /**
     * Grows by one WorkManager LiveData per downloadTour call, for the unique work named by the
     * tour id.
     */
    internal val workInfosState = MutableStateFlow(listOf<LiveData<List<WorkInfo>>>())

    /**
     * Built with a 500L argument around DownloadStatesCoroutine; removeTour and downloadTour call
     * it with Unit after changing files or starting a download.
     */
    internal val throttledUpdate =
        throttleLatestAsync(500L, applicationScope, DownloadStatesCoroutine(this@TourRepository))

    /**
     * These coroutines run for the life of applicationScope and all act on this repository: the
     * download controller's lists and the work infos refresh download states, ownership changes
     * rebuild the tours.
     */
    init {
        applicationScope.launch { TourStateObserver(this@TourRepository).run() }

        applicationScope.launch(block = SharedFlowCollector(this@TourRepository))

        applicationScope.launch { TourOwnershipObserver(this@TourRepository).run() }

        applicationScope.launch(block = LoadingStateCollector(this@TourRepository))

        applicationScope.launch(block = OwnershipStateCollector(this@TourRepository))
    }

    /**
     * Requests an ownership update and rebuilds the tours from the first result.
     */
    fun refreshOwnedTours(force: Boolean) {
        applicationScope.launch(block = OwnershipSyncCoroutine(this, force))
    }

    /**
     * Rebuilds originalTours from installed tours and ownedTours, republishes them in sorted
     * order, then unzips stale zips. Null or empty ownedTours publishes only the installed tours
     * and skips the debug overrides and the unzip step.
     */
    internal suspend fun onOwnershipUpdate(ownedTours: List<OwnedTourModel>?) {
        // Tours installed on the device, whether or not ownership data is available for them
        val installedTours = storageControllerLazy.value.getInstalledTourModels()?.map { installedTour ->
            val catalogTour = catalogRepository.getTour(installedTour.id)
            // Ownership-only fields are left null because installed data has no values for them;
            // coordinates come from the catalog and stay null when the catalog has no tour with
            // this id.
            val ownedTour = OwnedTourModel(
                installedTour.id,
                installedTour.version,
                installedTour.descriptionText.title,
                installedTour.descriptionText.location,
                installedTour.tourType,
                null,
                installedTour.coverImage,
                installedTour.estimatedDownloadSize,
                null,
                null,
                catalogTour?.representativeCoordinates,
                installedTour.contentRoot
            )
            // Installed-only tours are marked downloaded directly, without asking the download
            // controller.
            DownloadableTour(
                TourDownloadState.downloaded,
                ownedTour,
                installedOwnedTours.hasUpdate(installedTour),
                downloadController.observeTourDownload(ownedTour),
                TourModel.isEmptyTourModel(installedTour)
            )
        } ?: emptyList()

        if (ownedTours.isNullOrEmpty()) {
            originalTours = installedTours
            if (sortedTours.isEmpty()) {
                sortToursByAndUpdate(sortingManager.secondarySort, userLocation)
            } else {
                sortToursBasedOnLastSortOrder()
            }
            return
        }

        val ownedDownloadableTours = ownedTours.map { ownedTour ->
            val installedTour = storageControllerLazy.value.getInstalledTourModel(ownedTour.id)
            val ownedTourCopy = ownedTour.copy()
            // Owned tours take their state from the download controller, so an owned tour that is
            // not installed shows the controller's state rather than downloaded.
            DownloadableTour(
                downloadController.downloadState(ownedTour),
                ownedTourCopy,
                installedOwnedTours.hasUpdate(installedTour),
                downloadController.observeTourDownload(ownedTour),
                TourModel.isEmptyTourModel(installedTour)
            )
        }

        // Owned tours win over installed tours with the same id
        val downloadableTours = (ownedDownloadableTours + installedTours).distinctBy { it.tour.id }
        // Debug menu switches can override the merged list: forceNoTours publishes nothing, and
        // force1Tour keeps only the first merged tour, which is an owned tour because those come
        // first.
        originalTours = when {
            TourMenu.forceNoTours.value == true -> emptyList()
            TourMenu.force1Tour.value == true -> listOf(downloadableTours.map { it.copy() }.first())
            else -> downloadableTours.map { it.copy() }
        }

        // With no earlier sort order the stored sort type is applied afresh; otherwise the new
        // list keeps the positions from the last sort.
        if (sortedTours.isEmpty()) {
            sortToursByAndUpdate(sortingManager.secondarySort, userLocation)
        } else {
            sortToursBasedOnLastSortOrder()
        }

        // Zips left over on disk for owned tours get unzipped unless they are still downloading
        storageControllerLazy.value.getStaleZippedTours(ownedTours)?.let {
            downloadController.unzipTours(it)
        }
    }

    internal suspend fun updateDownloadStates() {
        // Starts from the published list rather than originalTours, so debug overrides and the
        // current order carry through. Each tour keeps its model and gets a fresh state, update
        // flag, observer and empty flag.
        originalTours = toursState.value.map { downloadableTour ->
            val ownedTour = downloadableTour.tour
            val installedTour = storageControllerLazy.value.getInstalledTourModel(downloadableTour.tour.id)
            DownloadableTour(
                downloadController.downloadState(ownedTour),
                ownedTour,
                installedOwnedTours.hasUpdate(installedTour),
                downloadController.observeTourDownload(ownedTour),
                TourModel.isEmptyTourModel(installedTour)
            )
        }
        if (sortedTours.isEmpty()) {
            sortToursByAndUpdate(sortingManager.secondarySort, userLocation)
        } else {
            sortToursBasedOnLastSortOrder()
        }
    }

    fun sortToursBasedOnLastSortOrder() {
        // Tours missing from the last order get a null index, which sortedBy places first; the
        // rest keep their old relative positions. For example, last order [B, A] with
        // originalTours [A, B, C] gives [C, B, A]. sortedTours itself is left unchanged.
        val indexMap = sortedTours.withIndex().associate { it.value.tour.id to it.index }
        // Retries until the new list replaces the value that was just read.
        do {
            val currentState = toursState.value
        } while (!toursState.compareAndSet(currentState, originalTours.sortedBy { indexMap[it.tour.id] }))
    }

    fun sortToursByAndUpdate(sortType: SortType?, userLocation: Location? = null) {
        // The type is stored even when the Nearby branch cannot run because no location was given.
        sortingManager.secondarySort = sortType

        sortTypeState.value = sortType
        if (sortType == SortType.Alphabetically) {
            sortedTours = originalTours.sortedBy {
                it.tour.title
            }
            do {
                val currentState = toursState.value
            } while (!toursState.compareAndSet(currentState, sortedTours))
        } else if (sortType == SortType.Recent) {
            // Keyed by tour, so tours with equal dates come out in the map's iteration order
            // rather than in originalTours order.
            val latestDates = HashMap<DownloadableTour, Long>()
            for (tour in originalTours) {
                val dates =
                    mutableListOf<Long>().also { list ->
                        userPreferences.mapOfLastAccessedOwnedTours[tour.tour.id]?.let {
                            list.add(it)
                        }
                        tour.tour.lastUpdateTime?.let { list.add(it.time) }
                        tour.tour.purchasedDate?.let { list.add(it.time) }
                    }
                // The latest of last accessed, last updated and purchased. For example, last
                // accessed 1000, updated 500 and purchased 800 gives 1000; a tour with none gives 0.
                latestDates[tour] = dates.maxOrNull() ?: 0L
            }
            sortedTours =
                latestDates.toList().sortedByDescending {
                    it.second
                }.map {
                    it.first
                }
            do {
                val currentState = toursState.value
            } while (!toursState.compareAndSet(currentState, sortedTours))
        } else if (sortType == SortType.Nearby && userLocation != null) {
            // The location is remembered for later rebuilds, and sortingManager hands the sorted
            // list to the callback instead of returning it.
            this.userLocation = userLocation
            sortingManager.sortToursBasedOnNearby(originalTours, userLocation) {
                // Kept as the last sort order too, as SwitchLambda kind 2 records.
                sortedTours = it
                toursState.value = it
            }
        } else {
            // Covers a null type and Nearby without a location: originalTours is published
            // unsorted and sortedTours keeps its old value.
            do {
                val currentState = toursState.value
            } while (!toursState.compareAndSet(currentState, originalTours))
        }
    }

    suspend fun downloadTour(
        tour: TourModel,
        requiresWifi: Boolean = false
    ) {
        // A download needs ownership data; without it the call only logs and returns.
        val ownedTour = ownershipRepository.getOwnedTour(tour.id)
        if (ownedTour == null) {
            SteamcLog.info("Could not download tour, no ownership data for ${tour.id}")
            return
        }
        downloadTour(ownedTour, requiresWifi)
    }

    suspend fun downloadTour(
        tour: OwnedTourModel,
        requiresWifi: Boolean = false
    ) {
        downloadController.downloadTour(tour, requiresWifi)

        SteamcLog.info("downloading tour ${tour.id}")
        // The refresh is requested only after the controller has started the download.
        throttledUpdate(Unit)
        workInfosState.value =
            workInfosState.value + WorkManager.getInstance(App.getApp()).getWorkInfosForUniqueWorkLiveData(tour.id)
    }

    fun removeTour(tourId: String) {
        SteamcLog.info("removing tour $tourId")

        // Deletes the installed record, the unzipped folder and the zip in that order; ownership
        // data is not touched.
        storageControllerLazy.value.apply {
            SteamcLog.info("Removing all tour files for $tourId")
            removeInstalledTour(tourId)
            removeUnzippedTourFolder(tourId)
            removeDownloadedTourZip(tourId)
        }
        throttledUpdate(Unit)
    }

    override fun hasUpdate(tourModel: TourModel?): Boolean {
        // Delegates to the same checker that the list rebuilds use, so both give the same answer
        // for a tour.
        return installedOwnedTours.hasUpdate(tourModel)
    }
}
