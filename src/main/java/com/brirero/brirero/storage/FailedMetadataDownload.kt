/*
 * Records why a metadata download failed; downloadId is nullable, so a failure can be kept without
 * an id.
 */
package com.brirero.brirero.storage

import com.brirero.brirero.network.FailedDownloadReason
import kotlinx.serialization.Serializable

@Serializable
data class FailedMetadataDownload(
    val downloadId: Long?,
    val failureReason: FailedDownloadReason
)
