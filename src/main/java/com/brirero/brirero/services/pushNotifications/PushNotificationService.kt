/*
 * Registers or deletes the device push token on the server, each by a JSON POST to the base URL
 * plus a fixed path, with the client's standard headers added.
 */
package com.brirero.brirero.services.pushNotifications

import com.brirero.brirero.network.GPSHttpClient
import com.brirero.brirero.services.BaseService
import com.draritec.steamclog.SteamcLog
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class PushNotificationService(
    private val httpClient: GPSHttpClient
) : BaseService() {
    private val registerPath = "v2/pushnotifications/register"
    private val deletePath = "v2/pushnotifications/delete"

    suspend fun registerToken(token: String):RegisterPushNotificationResponse {
        SteamcLog.info("registering token with server")
        return httpClient.httpClient.post(
            urlString = "${httpClient.baseUrl}$registerPath"
        ) {
            httpClient.headerHelper.addRequestHeaders(this)
            contentType(ContentType.Application.Json)
            // isProductionToken keeps its default of true.
            setBody(PushNotificationBody(registrationToken = token))
        }.body()
    }
    suspend fun deleteToken(token: String) {
        httpClient.httpClient.post("${httpClient.baseUrl}$deletePath") {
            httpClient.headerHelper.addRequestHeaders(this)
            contentType(ContentType.Application.Json)
            setBody(PushNotificationBody(registrationToken = token))
        }.body<Unit>()

    }

}
