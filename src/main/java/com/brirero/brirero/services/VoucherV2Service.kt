/*
 * Supplies the redeem endpoint path and an "auth" request header.
 */
package com.brirero.brirero.services

import android.util.Base64
import com.brirero.brirero.network.GPSHttpClient
import com.brirero.brirero.play_store.Security
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers

class VoucherV2Service(
    val httpClient: GPSHttpClient
) {
    /**
     * The key is Base64-decoded only on first read of authKey, and later reads reuse the cached
     * bytes.
     */
    private val lazyHolder = lazy {
        Base64.decode(Security.encodedKey(), Base64.DEFAULT)
    }

    val authKey: ByteArray get() = lazyHolder.value

    val redeemPath = "v2/purchase/redeem"

    fun authHeaders(builder: HttpRequestBuilder) {
        builder.headers {
            // The decoded bytes are sent as a UTF-8 string.
            append("auth", String(authKey, Charsets.UTF_8))
        }
    }
}
