/*
 * Sends purchase-unlock, upgrade, mailing-list and owned-tour import requests through
 * GPSHttpClient, each as a suspend POST whose response is deserialized into the given response
 * type. Every request passes through authJson, which marks the body as JSON and adds an "auth"
 * header. That header value comes from authKey, which is decoded on the first request and reused
 * for all later ones.
 */
package com.brirero.brirero.services

import com.brirero.brirero.models.ownership.v2.OwnedToursResponse
import com.brirero.brirero.models.ownership.v2.UnlockedResponse
import android.util.Base64
import com.brirero.brirero.network.GPSHttpClient
import com.brirero.brirero.play_store.Security
import com.brirero.brirero.network.models.MailingListRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.Json

class PurchaseV2Service(
    val httpClient: GPSHttpClient
) {

    private val json by lazy { Json { ignoreUnknownKeys = true } }

    /**
     * Decoded with Base64.DEFAULT only on first access and then cached for the life of the
     * service; malformed input would make Base64.decode throw during that first request.
     */
    val authKey: ByteArray by lazy { Base64.decode(Security.encodedKey(), Base64.DEFAULT) }

    private val iapPath = "v2/purchase/iap"
    private val upgradePath = "v2/purchase/upgrade"
    private val importPath = "v2/purchase/import"

    /**
     * Sends the catalog identifier, the Play purchase token and (signed in) the store user
     * identifier as a JSON body.
     */
    suspend fun unlockPurchase(bundleId: String, purchaseToken: String, userIdentifier: String?): UnlockedResponse {
        return httpClient.post<UnlockedResponse>(iapPath) {
            authJson()
            setBody(PurchaseRequestBody(bundleId, purchaseToken, userIdentifier))
        }
    }

    /**
     * Like unlockPurchase, with the upgrade price tier the client expects.
     */
    suspend fun upgradePurchase(productId: String, purchaseToken: String, priceTier: String): UnlockedResponse {
        return httpClient.post<UnlockedResponse>(upgradePath) {
            authJson()
            setBody(UpdateRequestBody(productId, purchaseToken, priceTier))
        }
    }

    suspend fun registerMailingList(email: String) : MailingListResponse {
        // Unlike the other calls, this path is written inline instead of being kept in a field.
        return httpClient.post<MailingListResponse>("mailchimp/register") {
            authJson()
            setBody(MailingListRequest(email))
        }
    }

    /**
     * Only the email is sent, through the import path.
     */
    suspend fun getOwnedTours(email: String) : OwnedToursResponse {
        return httpClient.post<OwnedToursResponse>(importPath) {
            authJson()
            setBody(ImportRequestBody(email))
        }
    }

    // JSON body with the service's auth header
    private fun HttpRequestBuilder.authJson() {
        contentType(ContentType.Application.Json)
        // The decoded bytes are read back as UTF-8 text, so the first request reaching this line
        // triggers the lazy decode of authKey.
        headers { append("auth", String(authKey, Charsets.UTF_8)) }
    }

    companion object
}
