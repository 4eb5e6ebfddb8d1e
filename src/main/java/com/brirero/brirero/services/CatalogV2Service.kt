/*
 * Fetches the catalog as raw JSON text, and downloads activation point and route line files,
 * decoding each list with the injected Json instance. Catalog requests go through the client's
 * core getter, while the two file lookups use its external getter. Both file lookups catch any
 * exception and return null, logging only when shouldLogAsError returns true.
 */
package com.brirero.brirero.services

import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.models.tour_data.RouteLine
import com.brirero.brirero.network.GPSHttpClient
import com.brirero.brirero.utilities.extensions.shouldLogAsError
import com.draritec.steamclog.SteamcLog

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

import kotlinx.serialization.json.Json

class CatalogV2Service(val httpClient: GPSHttpClient, val json: Json) {

    suspend fun getCatalogJson(
        version: Double? = null
    ): String {
        var subfolder = "v2/catalog"
        // With version 2.0 the path becomes v2/catalog?hasVersion=2.0; with null the bare
        // v2/catalog path is requested.
        if (version != null) {
            subfolder += "?hasVersion=$version"
        }

        val response: HttpResponse = httpClient.getCore(subfolder)
        val jsonText = response.body<String>()
        return jsonText
    }

    suspend fun getActivationPoints(
        filename: String
    ): List<ActivationPoint>? {
        try {
            val response: HttpResponse = httpClient.getExternal(filename)
            val jsonText = response.body<String>()
            return json.decodeFromString<List<ActivationPoint>?>(jsonText)
        } catch (e: Exception) {
            if (e.shouldLogAsError()) {
                SteamcLog.warn(e.stackTraceToString())
                SteamcLog.error("Failed to parse local activation points file")
            }
        }
        return null
    }

    suspend fun getRouteLines(
        filename: String
    ): List<RouteLine>? {
        try {
            val response: HttpResponse = httpClient.getExternal(filename)
            val jsonText = response.body<String>()
            return json.decodeFromString<List<RouteLine>?>(jsonText)
        } catch (e: Exception) {
            if (e.shouldLogAsError()) {
                SteamcLog.warn(e.stackTraceToString())
                SteamcLog.error("Failed to parse local routes file")
            }
        }
        return null
    }
}
