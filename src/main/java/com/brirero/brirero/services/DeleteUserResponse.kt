/*
 * Holds a status string and a message string, serializable through kotlinx serialization.
 */
package com.brirero.brirero.services

import kotlinx.serialization.Serializable

@Serializable
data class DeleteUserResponse(val status: String, val message: String)
