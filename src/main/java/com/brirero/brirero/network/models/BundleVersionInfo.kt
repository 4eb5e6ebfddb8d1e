/*
 * Serializable bundle record holding its identifier, the identifiers it includes, and a price tier
 * that may be null.
 */
package com.brirero.brirero.network.models

import kotlinx.serialization.Serializable

@Serializable
data class BundleVersionInfo(
    val includedIdentifiers: List<String>,
    val identifier: String,
    val priceTierLevel: Int?,
)
