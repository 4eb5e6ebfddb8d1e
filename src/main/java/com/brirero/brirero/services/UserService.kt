/*
 * Sends an HTTP DELETE for one user through the shared GPSHttpClient and decodes the reply body
 * into DeleteUserResponse. The URL is the client's base URL joined directly to "users/<userId>",
 * so the base URL needs a trailing slash.
 */
package com.brirero.brirero.services

import com.brirero.brirero.network.GPSHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

class UserService(val client: GPSHttpClient): BaseService() {
    val basePath = "users"

    suspend fun deleteUser(userId: String): DeleteUserResponse {
        // userId goes in unencoded, so "abc" becomes "users/abc".
        val urlPath = "$basePath/$userId"
        val builder = HttpRequestBuilder()
        builder.url(client.baseUrl + urlPath)
        val httpClient = client.httpClient
        // Let the client prepare the request before the service adds its own headers
        client.headerHelper.addRequestHeaders(builder)
        builder.addHeaders()
        builder.method = HttpMethod.Delete
        return HttpStatement(builder, httpClient).execute().call.body<DeleteUserResponse>()
    }
}
