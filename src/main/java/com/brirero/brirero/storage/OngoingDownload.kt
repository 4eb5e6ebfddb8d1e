/*
 * Serializable record pairing an owned tour with the download id that DownloadController uses.
 */
package com.brirero.brirero.storage

import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.network.bundle.DownloadController
import kotlinx.serialization.Serializable

@Serializable
data class OngoingDownload(val tour: OwnedTourModel, override val downloadId: Long) : DownloadController.Downloadable
