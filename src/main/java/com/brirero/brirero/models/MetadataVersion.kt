/*
 * Serializable record pairing a date string with an optional version that defaults to null.
 */
package com.brirero.brirero.models

import kotlinx.serialization.Serializable

@Serializable
data class MetadataVersion(val date: String, val version: String? = null)
