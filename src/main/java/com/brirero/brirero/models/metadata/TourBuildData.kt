/*
 * Serializable holder for a build date, kept as a raw string and read from the serialized key
 * "date".
 */
package com.brirero.brirero.models.metadata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
data class TourBuildData(@SerialName("date") val dateString: String)
