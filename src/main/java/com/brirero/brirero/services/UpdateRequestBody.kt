/*
 * Serializable request payload of identifier, token and expected upgrade tier, with platform
 * defaulting to android.
 */
package com.brirero.brirero.services

import kotlinx.serialization.Serializable

@Serializable
internal data class UpdateRequestBody(
    val identifier: String,
    val token: String,
    val expectedUpgradeTier: String,
    val platform: String = "android"
)
