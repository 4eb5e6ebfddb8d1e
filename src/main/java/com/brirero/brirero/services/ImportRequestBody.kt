/*
 * Serializable request body carrying one tour string.
 */
package com.brirero.brirero.services

import kotlinx.serialization.Serializable

@Serializable
 data class ImportRequestBody(val tour: String) {
}
