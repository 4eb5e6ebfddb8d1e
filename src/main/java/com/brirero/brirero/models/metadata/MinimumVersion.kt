/*
 * Serializable pair of minimum version strings, one for Android and one for iOS, kept as plain
 * text.
 */
package com.brirero.brirero.models.metadata

import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
data class MinimumVersion(val android: String, val ios: String)
