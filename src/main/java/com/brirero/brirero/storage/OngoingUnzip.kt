/*
 * Serializable record holding the owned tour that is being unzipped.
 */
package com.brirero.brirero.storage

import com.brirero.brirero.models.ownership.v2.OwnedTourModel
import kotlinx.serialization.Serializable

@Serializable
data class OngoingUnzip(val tour: OwnedTourModel)
