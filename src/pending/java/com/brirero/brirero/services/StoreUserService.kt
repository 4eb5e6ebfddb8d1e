package com.brirero.brirero.services

import com.brirero.brirero.network.GPSHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post

class StoreUserService(
    val httpClient: GPSHttpClient,
) {
    private val basePath = "v2/stores"

    /**
     * Every value, including the API key, goes to v2/stores/identify as a URL parameter.
     */
    suspend fun identifyStoreUser(storeCode: String, tiktokScanId: String): StoreUserIdResponse {
        httpClient.http.post {
            apiUrl("$basePath/identify")
            stringUrlParam("tiktokScanId", tiktokScanId)
            stringUrlParam("storeCode", storeCode)
            stringUrlParam("apiKey", Config.API_KEY)
        }.call.body<StoreUserIdResponse>().apply {
            // Returns from identifyStoreUser itself, handing back the decoded body.
            return this
        }
    }

    /**
     * Only the identifier and API key are sent.
     */
    suspend fun linkStoreUser(identifier: String): LinkStoreUserResponse {
        httpClient.http.post {
            apiUrl("$basePath/link")
            stringUrlParam("identifier", identifier)
            stringUrlParam("apiKey", Config.API_KEY)
        }.call.body<LinkStoreUserResponse>().apply {
            return this
        }
    }

}
