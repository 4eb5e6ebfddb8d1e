/*
 * Holds the help endpoint paths and the auth key for help requests. fetchHelpContent returns a
 * cold flow that runs HelpContentFlow against this service only once it is collected.
 */
package com.brirero.brirero.services

import android.util.Base64
import app.network.requests.HelpContentFlow
import com.brirero.brirero.BuildConfig
import com.brirero.brirero.models.catalog.v2.HelpContentResponse
import com.brirero.brirero.network.GPSHttpClient
import com.brirero.brirero.play_store.Security
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class HelpV2Service(
    val httpClient: GPSHttpClient
){
    private val lazyBaseUrl = lazy { "${BuildConfig.GPS_API_BASE_URL}help/" }

    val diagnostics = "v2/diagnostics"

    val help = "v2/help"

    /**
     * Decoded once, on first access.
     */
    val authKey: ByteArray by lazy { Base64.decode(Security.encodedKey(), Base64.DEFAULT) }

    // Emits the server's current help content description; 304 (already up to date) throws
    fun fetchHelpContent(response: HelpContentResponse): Flow<HelpContentResponse> = flow { HelpContentFlow(response, this@HelpV2Service)(this) }

    // Adds the client's authorization headers to the request
    fun authHeaders(builder: HttpRequestBuilder) {
        builder.headers {
            // Sends the decoded key bytes read back as UTF-8 text.
            append("auth", String(authKey, Charsets.UTF_8))
        }
    }
}
