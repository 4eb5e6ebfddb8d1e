package com.brirero.brirero.services

import com.brirero.brirero.models.ownership.v2.OwnedToursResponse
import com.brirero.brirero.models.ownership.v2.UnlockedResponse
import android.util.Base64
import com.brirero.brirero.network.GPSHttpClient
import com.brirero.brirero.play_store.Security
import io.ktor.client.request.parameter
import kotlinx.serialization.json.Json

/**
 * Calls the v2 purchase endpoints through the shared client and returns each endpoint's typed
 * response.
 */
class PurchaseV2Service(
    val httpClient: GPSHttpClient
) {

    private val json by lazy { Json { ignoreUnknownKeys = true } }

    val authKey: ByteArray by lazy { Base64.decode(Security.encodedKey(), Base64.DEFAULT) }

    private val iapPath = "v2/purchase/iap"
    private val upgradePath = "v2/purchase/upgrade"
    private val importPath = "/v2/purchase/import"

    /**
     * Sends token, receipt data and purchase id as query parameters whose names must match what
     * the server reads.
     */
    suspend fun unlockPurchase(token: String, receiptData: String, purchaseId: String): UnlockedResponse {
        return httpClient.get<UnlockedResponse>(iapPath) {
            this.parameter("token", token)
            this.parameter("receipt-data", receiptData)
            this.parameter("purchase-id", purchaseId)
        }
    }

    /**
     * Takes the same three parameters as unlockPurchase; only the path differs.
     */
    suspend fun upgradePurchase(token: String, receiptData: String, purchaseId: String): UnlockedResponse {
        return httpClient.get<UnlockedResponse>(upgradePath) {
            this.parameter("token", token)
            this.parameter("receipt-data", receiptData)
            this.parameter("purchase-id", purchaseId)
        }
    }

    suspend fun registerMailingList(email: String) : MailingListResponse {
        return httpClient.get<MailingListResponse>("mailchimp/register") {
            this.parameter("email", email)
        }
    }

    suspend fun getOwnedTours(email: String) : OwnedToursResponse {
        return httpClient.get<OwnedToursResponse>(importPath) {
            this.parameter("email", email)
        }
    }

    companion object
}
