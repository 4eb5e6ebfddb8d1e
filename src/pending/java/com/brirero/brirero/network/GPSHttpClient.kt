package com.brirero.brirero.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

class GPSHttpClient(
    json: Json,
    val base: BaseUrl,
    val headerHelper: HttpHeadersHelper
) {
    /**
     * One client per instance; body() decodes responses with the given Json through content
     * negotiation.
     */
    val httpClient =
        HttpClient(CIO) {
            install(ContentNegotiation) {
                json(json)
            }
        }

    // A full URL is used as given; otherwise it is resolved against the base URL.
    suspend inline fun <reified T> get(
        url: String,
        isFullUrl: Boolean = false,
        builder: (HttpRequestBuilder.() -> Unit)? = null
    ): T =
        httpClient.request({
            url(if (isFullUrl) url else base.mainUrl + url)
            headerHelper.addRequestHeaders(this)
            // Runs after the default headers are set, so the caller's builder can override headers
            // or the URL.
            builder?.invoke(this)
            // Set after the caller's builder, so a builder can never change the method.
            method = HttpMethod.Get
        }).body()

    suspend inline fun <reified T> post(
        url: String,
        builder: (HttpRequestBuilder.() -> Unit)? = null
    ): T =
        httpClient.request({
            // Unlike get, the path is always appended to the base URL.
            url(base.mainUrl + url)
            headerHelper.addRequestHeaders(this)
            builder?.invoke(this)
            method = HttpMethod.Post
        }).body()

    suspend inline fun <reified T> head(
        url: String,
        builder: (HttpRequestBuilder.() -> Unit)? = null
    ): T =
        httpClient.request({
            url(base.mainUrl + url)
            headerHelper.addRequestHeaders(this)
            builder?.invoke(this)
            method = HttpMethod.Head
        }).body()

    suspend inline fun <reified T> delete(
        url: String,
        builder: (HttpRequestBuilder.() -> Unit)? = null
    ): T =
        httpClient.request({
            url(base.mainUrl + url)
            headerHelper.addRequestHeaders(this)
            builder?.invoke(this)
            method = HttpMethod.Delete
        }).body()
}
