/*
 * Holds one OwnedTourModel as a kotlinx-serializable value for JSON encoding.
 */
package com.brirero.brirero.storage

import com.brirero.brirero.models.ownership.v2.OwnedTourModel

import kotlinx.serialization.Serializable

@Serializable
data class QueuedDownload(val tour: OwnedTourModel)
