package com.brirero.brirero.services

import com.brirero.brirero.network.GPSHttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers

internal class VoucherV2Service(
    private val httpClient: GPSHttpClient
) {
    private val lazyHolder = lazy {

    }

    /**
     * Relative path with no leading slash, like basePath in UserService.
     */
    private val redeemPath = "v2/purchase/redeem"

    private fun authHeaders(builder: HttpRequestBuilder) {
        builder.headers {
        }
    }
}
