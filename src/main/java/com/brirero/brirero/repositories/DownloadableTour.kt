/*
 * Bundles an owned tour with its download state, its live download progress, and whether an update
 * exists or is required.
 */
package com.brirero.brirero.repositories

import androidx.lifecycle.LiveData
import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.network.bundle.TourDownloadState

data class DownloadableTour(
    val state: TourDownloadState,
    val tour: OwnedTourModel,
    val hasUpdate: Boolean,
    val progressLiveData: LiveData<Double?>,
    val updateRequired: Boolean
)
