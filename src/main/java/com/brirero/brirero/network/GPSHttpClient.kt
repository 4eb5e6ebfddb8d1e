/*
 * Wraps a single Ktor CIO client, set up with the given Json through JsonClientConfigurer, and
 * exposes typed GET, POST, HEAD and DELETE helpers. Each helper builds the URL, lets headerHelper
 * add headers, applies the caller's optional builder, sets the method and decodes the body into
 * the reified type. getCore and getExternal return the raw HttpResponse.
 */
package com.brirero.brirero.network

import app.network.http.JsonClientConfigurer
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json

class GPSHttpClient(
    json: Json,
    val base: BaseUrl,
    val headerHelper: HttpHeadersHelper
) {
    /**
     * Created once per instance and shared by every request helper below.
     */
    val httpClient =
        HttpClient(CIO, JsonClientConfigurer(json, 0))

    val http get() = httpClient

    val baseUrl get() = base.mainUrl

    // A request to the API, at a path under the base URL
    suspend fun getCore(url: String): HttpResponse = get(url)

    // A request to a full URL (content files named by the catalog)
    suspend fun getExternal(url: String): HttpResponse = get(url, isFullUrl = true)

    // A full URL is used as given; otherwise it is resolved against the base URL.
    suspend inline fun <reified T> get(
        url: String,
        isFullUrl: Boolean = false,
        noinline builder: (HttpRequestBuilder.() -> Unit)? = null
    ): T =
        httpClient.request({
            // The path is joined by plain concatenation with no separator added, so mainUrl "a/"
            // plus "b" gives "a/b" while "a" plus "b" gives "ab".
            url(if (isFullUrl) url else base.mainUrl + url)
            headerHelper.addRequestHeaders(this)
            // Headers come before the caller's builder, so it can add to them, but the method is
            // set afterwards, so a builder cannot change it.
            builder?.invoke(this)
            method = HttpMethod.Get
        }).body()

    suspend inline fun <reified T> post(
        url: String,
        noinline builder: (HttpRequestBuilder.() -> Unit)? = null
    ): T =
        httpClient.request({
            url(base.mainUrl + url)
            headerHelper.addRequestHeaders(this)
            builder?.invoke(this)
            method = HttpMethod.Post
        }).body()

    suspend inline fun <reified T> head(
        url: String,
        noinline builder: (HttpRequestBuilder.() -> Unit)? = null
    ): T =
        httpClient.request({
            url(base.mainUrl + url)
            headerHelper.addRequestHeaders(this)
            builder?.invoke(this)
            method = HttpMethod.Head
        }).body()

    suspend inline fun <reified T> delete(
        url: String,
        noinline builder: (HttpRequestBuilder.() -> Unit)? = null
    ): T =
        httpClient.request({
            url(base.mainUrl + url)
            headerHelper.addRequestHeaders(this)
            builder?.invoke(this)
            method = HttpMethod.Delete
        }).body()
}
