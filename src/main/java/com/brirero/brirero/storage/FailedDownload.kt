/*
 * Pairs an owned tour with the reason its download failed, in a form kotlinx.serialization can
 * encode and decode.
 */
package com.brirero.brirero.storage

import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import com.brirero.brirero.network.FailedDownloadReason
import kotlinx.serialization.Serializable

@Serializable
data class FailedDownload(val tour: OwnedTourModel, val failureReason: FailedDownloadReason)
