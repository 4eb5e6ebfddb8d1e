package com.brirero.brirero.services

import com.brirero.brirero.BuildConfig
import com.brirero.brirero.network.GPSHttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers

class HelpV2Service(
    private val httpClient: GPSHttpClient
){
    /**
     * Built on first use from the build config base URL with "help/" appended.
     */
    private val lazyBaseUrl = lazy { "${BuildConfig.GPS_API_BASE_URL}help/" }

    private val diagnostics = "v2/diagnostics"

    private val help = "v2/help"

    // Adds the client's authorization headers to the request
    private fun authHeaders(builder: HttpRequestBuilder) {
        builder.headers {
            httpClient.appendAuthHeaders(this)
        }
    }
}
