/*
 * Turns a failed Ktor request into an ErrorBody by decoding the response text with the given Json.
 * Other exception types, and bodies that fail to decode, yield null; decode failures are logged.
 */
package com.brirero.brirero.network

import com.draritec.steamclog.SteamcLog

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.statement.bodyAsText

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class ExceptionHandler(private val json: Json) {

	suspend fun parseErrorBody(e: Exception): ErrorBody? {
		// Ktor raises ClientRequestException for 4xx responses, which carry a body worth reading.
		if (e !is ClientRequestException) {
			return null
		}

		return try {
			val responseBody = e.response.bodyAsText()
			// The nullable serializer lets a literal JSON null body decode to null instead of
			// throwing.
			json.decodeFromString(ErrorBody.serializer().nullable, responseBody)
		} catch (e: Exception) {
			SteamcLog.info(e.stackTraceToString())
			SteamcLog.warn("parseErrorBody failed to parse response body into ErrorBody object")
			null
		}
	}
}
