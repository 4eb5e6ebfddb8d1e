/*
 * Tracks tour bundle downloads through four persisted lists (queued, ongoing, failed and
 * unzipping) and moves each tour between them. downloadTour either hands a request to the system
 * DownloadManager or, when three downloads are already running, parks the tour in the queue.
 * downloadComplete drops the finished entry, records a failure or starts the unzip worker, and
 * then pulls the next queued tour through startNextQueuedDownload. Unzips run as unique
 * WorkManager jobs named by tour id, and UnzipStateObserver clears the ongoing-unzip entry when
 * the job ends. downloadState derives a tour's state by checking these lists and the files on
 * storage in a fixed order.
 */
package com.brirero.brirero.network.bundle

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.brirero.brirero.R
import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.network.FailedDownloadReason
import com.brirero.brirero.network.HttpHeadersHelper
import com.brirero.brirero.network.ObservableStorageBackedList
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.storage.AppPreferences
import com.brirero.brirero.storage.DebugPreferences
import com.brirero.brirero.storage.FailedDownload
import com.brirero.brirero.storage.OngoingDownload
import com.brirero.brirero.storage.OngoingUnzip
import com.brirero.brirero.storage.QueuedDownload
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.TourUnzipWorker
import com.draritec.debugmenu.generated.TourMenu
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.HashMap

/**
 * Implements the base controller's overridden hooks (completion, title lookup and listing of
 * ongoing downloads) for tour bundles, with all download state held in the lists below.
 */
class BundleDownloadController(
    internal val applicationScope: CoroutineScope,
    internal val appKeychain: AppPreferences,
    internal val appContext: Context,
    ownershipRepository: OwnershipRepository,
) : DownloadController(appContext, applicationScope), KoinComponent {
    private val storageController by inject<StorageController>()
    private val json by inject<Json>()
    private val debugPreferences by inject<DebugPreferences>()
    private val connectivityFlow by inject<ConnectivityFlow>()
    private val httpHelpers by inject<HttpHeadersHelper>()
    /**
     * A MutableSharedFlow created with no arguments has no replay or extra buffer, so an emit
     * suspends until every current subscriber has taken the value and returns at once when there
     * are none.
     */
    internal val downloadEvents = MutableSharedFlow<Any>()

    /**
     * Restored from the stored JSON string when the controller is constructed. A key that is not
     * registered with the preferences throws IllegalAccessException, while a missing or
     * undecodable value gives an empty list. The trailing lambda stores a list back into
     * appKeychain.queuedDownloads.
     */
    internal val queuedDownloads = ObservableStorageBackedList(
        appKeychain.queuedDownloads.let { value ->
            val preferences = value.preferences
            // Reading an unregistered key aborts construction of the controller rather than
            // yielding an empty list.
            if (!preferences.keys.contains(value.key)) {
                throw IllegalAccessException("Tried to access key ${value.key}.")
            }
            preferences.sharedPrefs.getString(value.key.toString(), null)?.let {
                // A stored value that fails to decode is logged and turned into null, so startup
                // continues with an empty list instead of failing.
                try {
                    preferences.json.decodeFromString(
                        ListSerializer(QueuedDownload.serializer()).nullable, it
                    )
                } catch (e: Exception) {
                    SteamcLog.info("Failed to read from ${value.key}")
                    SteamcLog.error("failed to read from key with exception", e)
                    null
                }
            }
        } ?: emptyList()
    ) { appKeychain.queuedDownloads.set(it) }
    /**
     * Seeded from appKeychain.tourDownloads(). Each entry pairs a tour with its DownloadManager
     * id, and the list's size is what the cap of maximumOngoingDownloads is checked against.
     */
    internal val ongoingDownloads = ObservableStorageBackedList(
        appKeychain.tourDownloads()
    ) { appKeychain.setTourDownloads(it) }
    /**
     * Restored in the same way as queuedDownloads. downloadState reports downloadError for any
     * tour found here before it makes any other check.
     */
    internal val failedDownloads = ObservableStorageBackedList(
        appKeychain.failedDownloads.let { value ->
            val preferences = value.preferences
            if (!preferences.keys.contains(value.key)) {
                throw IllegalAccessException("Tried to access key ${value.key}.")
            }
            preferences.sharedPrefs.getString(value.key.toString(), null)?.let {
                try {
                    preferences.json.decodeFromString(
                        ListSerializer(FailedDownload.serializer()).nullable, it
                    )
                } catch (e: Exception) {
                    SteamcLog.info("Failed to read from ${value.key}")
                    SteamcLog.error("failed to read from key with exception", e)
                    null
                }
            }
        } ?: emptyList()
    ) { appKeychain.failedDownloads.set(it) }
    /**
     * Holds the tours whose unzip worker is tracked. startUnzipProcess refuses a second unzip
     * while a tour is listed here, and UnzipStateObserver removes the tour once its work finishes.
     */
    internal val ongoingUnzips = ObservableStorageBackedList(
        appKeychain.tourUnzips.let { value ->
            val preferences = value.preferences
            if (!preferences.keys.contains(value.key)) {
                throw IllegalAccessException("Tried to access key ${value.key}.")
            }
            preferences.sharedPrefs.getString(value.key.toString(), null)?.let {
                try {
                    preferences.json.decodeFromString(
                        ListSerializer(OngoingUnzip.serializer()).nullable, it
                    )
                } catch (e: Exception) {
                    SteamcLog.info("Failed to read from ${value.key}")
                    SteamcLog.error("failed to read from key with exception", e)
                    null
                }
            }
        } ?: emptyList()
    ) { appKeychain.tourUnzips.set(it) }

    /**
     * Resumes the queue at construction, so tours that were queued before the process ended start
     * downloading once a slot is free.
     */
    init {
        applicationScope.launch {
            startNextQueuedDownload()
        }
    }

    /**
     * Keyed by tour id. observeTourDownload creates one entry per tour on first use and returns
     * the same instance afterwards.
     */
    internal val tourLiveData = HashMap<String, MutableLiveData<Double?>>()

    /**
     * Called when a tour download completes.
     */
    override suspend fun downloadComplete(downloadId: Long, error: Int?) {
        // A download id that is not in ongoingDownloads is ignored. Because the entry is removed
        // below, a repeated completion for the same id does nothing after the first.
        val ongoingTourDownload = ongoingDownloads.read {
            firstOrNull { it.downloadId == downloadId }
        } ?: return
        val success = error == null

        SteamcLog.info("Download complete (Success = $success) for tour ${ongoingTourDownload.tour.id}")

        // stop tracking this download, if it was in the list
        ongoingDownloads.update { remove(ongoingTourDownload) }

        val tourId = ongoingTourDownload.tour.id

        // On success, earlier failures for the tour are cleared, the old unzipped folder is
        // removed so the new zip replaces stale content, and the unzip worker is started.
        if (error == null) {
            failedDownloads.update { removeAll { failed -> failed.tour.id == tourId } }
            storageController.removeUnzippedTourFolder(tourId)
            // Launched on the main dispatcher because startUnzipProcess registers its observer
            // with observeForever, which LiveData only allows on the main thread.
            applicationScope.launch(Dispatchers.Main) {
                startUnzipProcess(ongoingTourDownload.tour)
            }
        } else {
            // Deletes the partial file at the tour's zip path. An exception while deleting is
            // ignored, so the failure is still recorded.
            try {
                storageController.getTourZipFile(tourId).delete()
            } catch (e: Exception) {
            }

            // The DownloadManager error code is mapped to a stored reason. Any unzip entry for the
            // tour is dropped so that a later startUnzipProcess is not blocked.
            failedDownloads.update { add(FailedDownload(ongoingTourDownload.tour, FailedDownloadReason.fromCode(error))) }
            ongoingUnzips.update { removeAll { unzip -> unzip.tour.id == tourId } }
        }

        // Runs after both success and failure, since either way a download slot has just been
        // freed.
        startNextQueuedDownload()
    }

    /**
     * Falls back to "Tour" when the id is not tracked, for example after downloadComplete has
     * already removed its entry.
     */
    override fun downloadTitle(id: Long): String {
        return ongoingDownloads.read {
            firstOrNull { tour ->
                tour.downloadId == id
            }
        }?.tour?.title ?: "Tour"
    }

    /**
     * Start downloading the next queued tour if possible
     */
    suspend fun startNextQueuedDownload(): TourDownloadState {
        // should we start downloading anything?
        if (queuedDownloads.read { isEmpty() }) {
            SteamcLog.info("No queued tours to download")
            return TourDownloadState.notDownloading
        }

        // are there too many downloads ongoing?
        if (ongoingDownloads.read { size } >= maximumOngoingDownloads) {
            SteamcLog.info("Max number of downloads on-going, will wait for completion")
            // With 3 downloads running (maximumOngoingDownloads), nothing is dequeued and the
            // caller is told the tour is still requested.
            return TourDownloadState.requested
        }

        // download the first queued item
        val itemToDownload = queuedDownloads.read { first() }
        queuedDownloads.update { remove(itemToDownload) }


        // The item leaves the queue before downloadTour runs, so downloadTour's queued check
        // doesn't return requested for it. If the cap is reached again by then, downloadTour
        // appends it to the end of the queue. Example: with 2 ongoing, tour A is removed from the
        // queue and enqueued, which makes 3.
        return downloadTour(itemToDownload.tour)
    }

    /**
     * Get the download state of a tour
     */
    suspend fun downloadState(tour: OwnedTourModel): TourDownloadState {
        val id = tour.id

        // Failure is checked first and compares the whole tour model, while the later checks
        // compare only the id.
        if (failedDownloads.read { any { it.tour == tour } }) return TourDownloadState.downloadError


        // a tour with download progress is still downloading
        if (getDownloadProgress(tour) != null) {
            return TourDownloadState.downloading
        }

        // A tour that is runnable on storage is reported as downloaded before the zip check. A zip
        // file that is present only yields unzipping when the tour is not yet runnable.
        if (storageController.isTourRunnable(id)) {
            return TourDownloadState.downloaded
        }

        if (storageController.isTourZipDownloaded(id)) {
            return TourDownloadState.unzipping
        }
        if (storageController.isTourInstalled(id)) {
            return TourDownloadState.downloaded
        }

        val isQueued = queuedDownloads.read {
            map { it.tour.id }.contains(tour.id)
        }
        if (isQueued) {
            return TourDownloadState.requested
        }

        val queueIsFull = ongoingDownloads.read { size } >= maximumOngoingDownloads
        if (queueIsFull && queuedDownloads.read { firstOrNull { it.tour.id == tour.id } } != null) return TourDownloadState.requested

        // Reached when a tracked download returned no progress; it is still reported as
        // downloading.
        val fragmentShownDownloadState =
            ongoingDownloads.read {
                firstOrNull { download -> download.tour.id == tour.id }
            }
        if (fragmentShownDownloadState != null) {
            // restore the progress bar
            return TourDownloadState.downloading
        }

        return TourDownloadState.notDownloading
    }

    /**
     * Start downloading a tour if possible.(queue it)
     */
    suspend fun downloadTour(tour: OwnedTourModel, redownload: Boolean = false): TourDownloadState {
        val tourId = tour.id

        // check conditions that should stop the download
        // load in auto-fail config
        if (TourMenu.failTourDownload.value == true) {
            // In this debug mode no download happens; a fake failure is recorded instead, cycling
            // through the eight reasons on successive calls. Example: with autoFailErrorIndex 9, 9
            // % 8 = 1 picks alreadyExists, and the index is stored as 10 % 8 = 2.
            val previousFailures = debugPreferences.autoFailErrorIndex
            val failures = listOf(
                FailedDownloadReason.noStorageDevice(),
                FailedDownloadReason.alreadyExists(),
                FailedDownloadReason.insufficientSpace(),
                FailedDownloadReason.unknownError(),
                FailedDownloadReason.networkUnstable(),
                FailedDownloadReason.tourUnzipError(false),
                FailedDownloadReason.metadataUnzipError(false),
                FailedDownloadReason.httpError(999)
            )

            // add fake failure
            failedDownloads.update { add(FailedDownload(tour, failures[previousFailures % failures.size])) }

            // roll forward through errors
            debugPreferences.autoFailErrorIndex = (debugPreferences.autoFailErrorIndex + 1) % failures.size
            return TourDownloadState.downloadError
        }

        // Is the tour already installed?  If so, ensure the tour is considered downloaded
        if (storageController.isTourRunnable(tourId) && !redownload) {
            // redownload bypasses only this check and the zip check below. An ongoing or queued
            // download still short-circuits the request.
            SteamcLog.info("Shouldn't download tour ${tour.id}, already unzipped and ready")
            return TourDownloadState.downloaded
        }

        // is this tour already downloading?
        val downloadInProgress = getDownloadProgress(tour)
        if (downloadInProgress != null) {
            SteamcLog.info("Shouldn't download tour ${tour.id}, already downloading so return the current progress")
            return TourDownloadState.downloading
        }

        // is the zip already downloaded?  If so, ensure the tour is considered downloaded
        if (storageController.isTourZipDownloaded(tourId) && !redownload) {
            SteamcLog.info("Shouldn't download tour ${tour.id}, zip already downloaded")
            return TourDownloadState.unzipping
        }

        // is the tour already queued for download?
        val isQueued = queuedDownloads.read {
            map { it.tour.id }.contains(tour.id)
        }
        if (isQueued) {
            SteamcLog.info("Shouldn't download tour ${tour.id}, already queued")
            return TourDownloadState.requested
        }

        // are we capped on the # of supported downloads
        val numberOfOngoingDownloads = ongoingDownloads.read { size }
        // Example: with 3 ongoing, the tour is appended to the queue and returned as requested.
        // startNextQueuedDownload picks it up after a later completion.
        if (numberOfOngoingDownloads >= maximumOngoingDownloads) {
            SteamcLog.info("Shouldn't download tour ${tour.id}, maximum number of downloads ongoing")

            // store in queue and mark as requested
            queuedDownloads.update { add(QueuedDownload(tour)) }
            return TourDownloadState.requested
        }

        // request is valid, proceed with download
        SteamcLog.info("Downloading tour: ${tour.id}")

        // Checked after the queue decision, so a tour without a content URL can still be queued
        // and is only reported as downloadError when it reaches this point.
        val tourContent = tour.tourContent
        if (tourContent == null) {
            SteamcLog.error("Could not download ${tour.id}, no tourContent URL given")
            return TourDownloadState.downloadError
        }

        val downloadUri = Uri.parse(tourContent)
        SteamcLog.info(
            "downloadTour generating request for ${tourId}: \n" +
                " Expected download path: ${storageController.getTourZipFile(tourId)}\n Request Uri: ${downloadUri}"
        )
        // The file lands in the app's external files directory under downloadsDirectoryName, then
        // appFolderName, then the tour id with a .zip suffix. The system notification and the
        // Downloads UI entry are hidden, and metered and roaming networks are allowed.
        val request = DownloadManager.Request(downloadUri)
            .setTitle(appContext.getString(R.string.downloading_notification_title).format(tour.title))
            .setDescription("")
            .setDestinationInExternalFilesDir(
                appContext,
                storageController.downloadsDirectoryName,
                "${storageController.appFolderName}/$tourId.zip"
            )
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
            .setVisibleInDownloadsUi(false)

        // add the http headers for the download request
        httpHelpers.addDownloadHeaders(request, downloadUri.toString())

        val downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // enqueue and add to on-going list, clearing any failed or unzip state
        ongoingDownloads.update { add(OngoingDownload(tour, downloadManager.enqueue(request))) }
        // Clearing the failed and unzip entries after the enqueue means downloadState stops
        // reporting downloadError for the tour, and a later startUnzipProcess for it is not
        // blocked.
        failedDownloads.update { removeAll { it.tour.id == tour.id } }

        ongoingUnzips.update { removeAll { it.tour.id == tour.id } }

        return TourDownloadState.downloading
    }

    /**
     * Returns a copy, so callers iterate a snapshot rather than the stored list.
     */
    override fun getOngoingDownloads(): List<DownloadController.Downloadable> = ongoingDownloads.read { toList() }

    /**
     * Gets download progress for a given tour, or null when it isn't downloading.
     */
    suspend fun getDownloadProgress(tour: OwnedTourModel): Double? =
        progressForDownload(
            ongoingDownloads.read {
                // With no ongoing entry for the tour, a null id is passed on to
                // progressForDownload.
                firstOrNull { it.tour.id == tour.id }
            }?.downloadId
        )

    /**
     * Requires both that the zip file exists and that a tracked download reports exactly 100.0.
     */
    internal suspend fun tourZipFinishedDownloading(tour: OwnedTourModel): Boolean {
        if (!storageController.isTourZipDownloaded(tour.id)) return false
        return getDownloadProgress(tour) == 100.0
    }

    fun observeTourDownload(tour: OwnedTourModel): MutableLiveData<Double?> {
        // getOrPut keeps a single LiveData per tour id across calls.
        val liveData = tourLiveData.getOrPut(tour.id) { MutableLiveData<Double?>() }
        if (ongoingDownloads.read { firstOrNull { it.tour.id == tour.id } } != null) {
            // if a download is ongoing, report its progress
            applicationScope.launch(Dispatchers.IO) {
                // postValue is used because this runs on the IO dispatcher. When the tour isn't
                // downloading, nothing is posted and observers keep the last value.
                liveData.postValue(getDownloadProgress(tour))
            }
        }
        return liveData
    }

    /**
     * Unzips the given downloaded tours, except those still downloading.
     */
    fun unzipTours(tours: List<OwnedTourModel>) {
        // Tours with an ongoing download are filtered out. Tours already being unzipped are
        // skipped inside startUnzipProcess. Each unzip is launched on the main dispatcher because
        // startUnzipProcess registers a LiveData observer.
        tours.filter { tour -> ongoingDownloads.read { none { it.tour.id == tour.id } } }
            .forEach { tour -> applicationScope.launch(Dispatchers.Main) { startUnzipProcess(tour) } }
    }

    /**
     * Enqueues the unzip worker for a tour (unique work named by the tour id) and observes it until
     * it finishes. Must run on the main thread.
     */
    internal fun startUnzipProcess(tour: OwnedTourModel) {
        // While an unzip for this tour is tracked, a second call returns without enqueueing.
        if (ongoingUnzips.read { any { it.tour.id == tour.id } }) {
            SteamcLog.info("Currently unzipping tour ${tour.id}, not unzipping again")
            return
        }
        // The entry stays until UnzipStateObserver sees the work finish, or until downloadComplete
        // or downloadTour clears it.
        ongoingUnzips.update { add(OngoingUnzip(tour)) }
        SteamcLog.info("Adding WorkManager task for unzipping ${tour.id}")
        val data = Data.Builder().putString(TourUnzipWorker.TOUR_ID, tour.id).build()
        val work = OneTimeWorkRequest.Builder(TourUnzipWorker::class.java).addTag(tour.id).setInputData(data).build()
        val workManager = WorkManager.getInstance(appContext)
        // KEEP leaves an existing unfinished job with the same name in place, so a duplicate
        // request does not restart an unzip.
        workManager.enqueueUniqueWork(tour.id, ExistingWorkPolicy.KEEP, listOf(work))
        val workInfoLiveData = workManager.getWorkInfosForUniqueWorkLiveData(tour.id)
        // The observer receives the LiveData so it can unregister itself when the work reaches a
        // finished state. observeForever needs no lifecycle owner.
        workInfoLiveData.observeForever(UnzipStateObserver(this, workInfoLiveData, tour))
    }

    /**
     * Called when the system reports a finished download.
     */
    override suspend fun receivedDownloadComplete(downloadId: Long) {
        val isDownloading = ongoingDownloads.read { any { it.downloadId == downloadId } }
        if (isDownloading) {
            val download = ongoingDownloads.read {
                firstOrNull { it.downloadId == downloadId }
            } ?: return
            val tour = download.tour
            getDownloadProgress(tour)
        }
    }

    companion object {
        /**
         * Cap on simultaneous DownloadManager downloads, checked by downloadTour,
         * startNextQueuedDownload and downloadState.
         */
        const val maximumOngoingDownloads = 3
    }
}

/**
 * Marks each of the given tours as a failed download.
 */
fun BundleDownloadController.autoFailDownloads(tours: Set<OwnedTourModel>) {
    val failures = tours.map {
        // Every tour in the set gets the same reason, built from code 1006.
        FailedDownload(it, FailedDownloadReason.fromCode(1006))
    }
    failedDownloads.update { addAll(failures) }
}

/**
 * Cancels ongoing downloads and clears all stored download state.
 */
fun BundleDownloadController.removeStoredDownloadState() {
    // Unzip work is cancelled first. Then every tracked DownloadManager id is removed in a single
    // remove call, and after that the queued, ongoing and failed lists are emptied.
    TourUnzipWorker.cancelUnzipping()
    val downloadingTours = ongoingDownloads.read { toList() }
    if (downloadingTours.isNotEmpty()) {
        SteamcLog.info("Cancelling ongoing downloads")
        (appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).remove(
            *downloadingTours.map(OngoingDownload::downloadId).toLongArray()
        )
    } else {
        SteamcLog.info("No downloads to cancel")
    }
    queuedDownloads.update { clear() }
    ongoingDownloads.update { clear() }
    failedDownloads.update { clear() }
}
