/*
 * Posts store purchase data to two endpoints under v2/stores and returns each reply as a typed
 * response. Both requests send the same auth header, built from a key that is decoded once and
 * then shared.
 */
package com.brirero.brirero.services

import android.util.Base64
import com.brirero.brirero.network.GPSHttpClient
import com.brirero.brirero.play_store.Security
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class StoreUserService(
    val httpClient: GPSHttpClient,
) {
    /**
     * Both request paths are built on this prefix, for example v2/stores/identify.
     */
    private val basePath = "v2/stores"

    /**
     * Decoded from Base64 only on first access, then reused by both requests.
     */
    val authKey: ByteArray by lazy { Base64.decode(Security.encodedKey(), Base64.DEFAULT) }

    /**
     * Sends the purchase token and product identifier to v2/stores/identify as a JSON body.
     */
    suspend fun identifyStoreUser(productId: String, purchaseToken: String): StoreUserIdResponse {
        return httpClient.post("$basePath/identify") {
            contentType(ContentType.Application.Json)
            // The decoded bytes are read back as UTF-8 text to form the auth header value.
            headers { append("auth", String(authKey, Charsets.UTF_8)) }
            setBody(StoreUserIdRequest(token = purchaseToken, productIdentifier = productId))
        }
    }

    /**
     * Only the identifier is sent.
     */
    suspend fun linkStoreUser(identifier: String): LinkStoreUserResponse {
        return httpClient.post("$basePath/link") {
            contentType(ContentType.Application.Json)
            headers { append("auth", String(authKey, Charsets.UTF_8)) }
            setBody(LinkStoreUserRequest(identifier))
        }
    }

}
