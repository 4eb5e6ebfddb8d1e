/*
 * Serializable response that wraps a list of BundleVersionInfo records under the key bundles.
 */
package com.brirero.brirero.network.models

import kotlinx.serialization.Serializable

@Serializable
data class BundleVersionInfoResponse(
    val bundles: List<BundleVersionInfo>,
)
