package com.brirero.brirero.network.bundle

/**
 * Describes the download state of a tour.
 */
sealed class TourDownloadState {

    /**
     * The tour is not being downloaded.
     */
    object notDownloading : TourDownloadState()

    /**
     * A download has been requested, but it has not yet started.
     */
    object requested : TourDownloadState()

    /**
     * The tour is being downloaded.
     */
    object downloading : TourDownloadState()

    /**
     * The tour has been downloaded, and is unzipping.
     */
    object unzipping : TourDownloadState()

    /**
     * The tour has finished downloading.
     */
    object downloaded : TourDownloadState()

    /**
     * The tour download failed.
     */
    object downloadError : TourDownloadState()

    /**
     * True while a download is requested or running.
     */
    val isInProgress: Boolean
        get() = when (this) {
            // Unzipping counts as not in progress. Because there is no else branch, any new state
            // must be placed in one of these two lists.
            downloaded, downloadError, notDownloading, unzipping -> false
            requested, downloading -> true
        }
}
