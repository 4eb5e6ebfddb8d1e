/*
 * Serializable purchase payload where store user identifier and platform may be omitted, platform
 * defaulting to "android".
 */
package com.brirero.brirero.services

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseRequestBody(
    val identifier: String,
    val token: String,
    val store_user_identifier: String? = null,
    val platform: String = "android"
)
