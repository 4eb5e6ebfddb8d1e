/*
 * Serializable wrapper whose serialized key "minimum_version" holds the per-platform
 * MinimumVersion strings for Android and iOS.
 */
package com.brirero.brirero.models.metadata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
data class VersionInformation(
    @SerialName("minimum_version")
    val minimumVersion: MinimumVersion
)
