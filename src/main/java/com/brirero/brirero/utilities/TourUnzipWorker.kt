package com.brirero.brirero.utilities

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.brirero.brirero.App
import com.brirero.brirero.repositories.TourRepository
import com.brirero.brirero.storage.StorageController
import com.draritec.steamclog.SteamcLog

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * This worker takes the input data for a tour ID and handles unzipping that tour's downloaded
 * files and moving them into the installed location.
 */
class TourUnzipWorker(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * Dependency injected tour repository for removing tours
     */
    private val tourRepository: TourRepository by inject()

    /**
     * Dependency injected storage controller for unzipping
     */
    internal val storageController: StorageController by inject()

    companion object {
        const val TOUR_ID = "TOUR_ID"
        const val REDOWNLOAD_DATA = "redownload"

        /** Cancels every queued or running unzip; they are the app's only WorkManager work. */
        fun cancelUnzipping() {
            WorkManager.getInstance(App.app).cancelAllWork()
        }
    }

    /**
     * A failure with REDOWNLOAD_DATA true means the zip is missing or unusable; failures without
     * it carry no output data.
     */
    override suspend fun doWork(): Result {
        SteamcLog.info("Beginning Unzip work")
        // Needs the application context to be App; any other context fails immediately.
        if (appContext !is App) {
            SteamcLog.error("Unable to unzip, app is null")
            return Result.failure()
        }
        val tourId = inputData.getString(TOUR_ID) ?: run {
            SteamcLog.error("Failed to unzip tour, no tour id available")
            return Result.failure()
        }
        if (!storageController.isTourZipDownloaded(tourId)) {
            SteamcLog.error("No file to unzip for tour: $tourId")
            // Flags that the user needs to re-download the tour
            return Result.failure(Data.Builder().putBoolean(REDOWNLOAD_DATA, true).build())
        }

        // Attempt to unzip the file up to 3 times
        val file = storageController.getTourZipFile(tourId)
        SteamcLog.info("Unzipping tour: $tourId")
        // The do-while runs at least once, giving up to 3 unzip attempts.
        var unzipAttempts = 0
        var didUnzip: Boolean
        do {
            unzipAttempts++
            didUnzip = storageController.unzipFile(fileToUnzip = file, tourId = tourId)
        } while (!didUnzip && unzipAttempts < 3)

        // Clean up if we cannot unzip
        if (!didUnzip) {
            SteamcLog.error("Failed to unzip tour, user needs to re-download file")
            storageController.cleanupTourFiles(tourId)
            // Flags that the user needs to re-download the tour
            return Result.failure(Data.Builder().putBoolean(REDOWNLOAD_DATA, true).build())
        }

        // Unzipping was successful, but check if we can actually run the tour or not before
        // moving it to the installed directory
        val isValid = StorageController.isInstalledTourValid(
            storageController.getUnzippedTourFolder(tourId))

        // Clean up if we cannot run this tour - same as above case
        if (!isValid) {
            SteamcLog.error("Unzipped tour isn't runnable, won't move to installed location")
            // Nothing has been moved yet, so only the unzipped folder and the zip are removed.
            storageController.removeUnzippedTourFolder(tourId)
            storageController.removeDownloadedTourZip(tourId)
            return Result.failure(Data.Builder().putBoolean(REDOWNLOAD_DATA, true).build())
        }

        // Attempt to move unzipped tour into the proper location, up to 5 times
        SteamcLog.info("Moving unzipped tour: $tourId")
        // The do-while runs at least once, giving up to 5 move attempts.
        var moveAttempts = 0
        var didMove: Boolean
        do {
            moveAttempts++
            didMove = storageController.moveUnzippedToInstalled(tourId)
        } while (!didMove && moveAttempts < 5)

        // If we can't move, something went horribly wrong.
        if (!didMove) {
            SteamcLog.error("Failed to move unzipped tour file")
            // No cleanup happens on this path, so the zip and unzipped files are left as they are.
            return Result.failure()
        }

        // Check to see what the outcome was
        SteamcLog.info("Successfully moved unzipped tour")
        if (storageController.isTourRunnable(tourId)) {
            SteamcLog.info("Successfully unzipped tour: $tourId")
            // Clean up left over files
            SteamcLog.info("Cleaning up old files for tour: $tourId")
            storageController.cleanupTourFiles(tourId)
            return Result.success()
        } else {
            SteamcLog.error("Failed to unzip tour $tourId, tour is not runnable")
            // The tour has already been moved to the installed location, so it is removed through
            // the repository rather than only as files.
            tourRepository.removeTour(tourId)
            return Result.failure(Data.Builder().putBoolean(REDOWNLOAD_DATA, true).build())
        }
    }
}
