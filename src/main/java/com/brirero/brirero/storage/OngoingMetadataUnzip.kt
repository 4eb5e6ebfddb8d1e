/*
 * Serializable class with no state; its type is its only information.
 */
package com.brirero.brirero.storage

import kotlinx.serialization.Serializable

@Serializable
class OngoingMetadataUnzip
