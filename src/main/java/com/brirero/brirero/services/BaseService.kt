/*
 * Gives subclasses an auth key, Base64-decoded on first use, and a request extension that sends it
 * as a UTF-8 "auth" header.
 */
package com.brirero.brirero.services

import android.util.Base64
import com.brirero.brirero.play_store.Security
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers

open class BaseService {

    /**
     * The lazy delegate decodes only once, so every later authKey read returns the same cached
     * array.
     */
    val lazyInstance = lazy { Base64.decode(Security.encodedKey(), Base64.DEFAULT) }

    val authKey: ByteArray get() = lazyInstance.value

    // Adds the service's auth header
    fun HttpRequestBuilder.addHeaders() {
        headers { append("auth", String(authKey, Charsets.UTF_8)) }
    }

}
