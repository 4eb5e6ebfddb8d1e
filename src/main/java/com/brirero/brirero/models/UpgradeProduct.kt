/*
 * Serializable record pairing an id with an upgradeSku string.
 */
package com.brirero.brirero.models

import kotlinx.serialization.Serializable

@Serializable
data class UpgradeProduct(
        val id: String,
        val upgradeSku: String)
