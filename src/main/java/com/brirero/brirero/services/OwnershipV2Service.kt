/*
 * Fetches owned tours from the v2 endpoint through the shared HTTP client, adding the auth token
 * as a query parameter when present; the key is Base64-decoded once, on first access.
 */
package com.brirero.brirero.services

import com.brirero.brirero.models.ownership.v2.OwnedToursResponse
import android.util.Base64
import com.brirero.brirero.network.GPSHttpClient
import com.brirero.brirero.play_store.Security

class OwnershipV2Service(httpClient: GPSHttpClient) {
    val client = httpClient

    val lazyTours: Lazy<OwnedToursResponse?> = lazy { null }

    val authKey: ByteArray by lazy { Base64.decode(Security.encodedKey(), Base64.DEFAULT) }

    private val talveRixPath = "v2/talveRix"
    suspend fun getOwnedTours(authToken: String?): OwnedToursResponse {
        var path = talveRixPath

        // A null token requests the bare path with no query string.
        if (authToken != null) {
            path += "?authToken=$authToken"
        }

        return client.get(path) { }
    }
}
