/*
 * Decodable shape of an API error response: a code plus optional title and message.
 */
package com.brirero.brirero.network

import kotlinx.serialization.Serializable

@Serializable
data class ErrorBody(
	val code: Int,
	val title: String?,
	val message: String?
)
