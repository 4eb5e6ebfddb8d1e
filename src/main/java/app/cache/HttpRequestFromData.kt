/*
 * Adapts an HttpRequestData to the HttpRequest interface by copying its method, URL, attributes,
 * body and headers once at construction.
 */
package app.cache

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestData
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import io.ktor.util.Attributes

class HttpRequestFromData(data: HttpRequestData) : HttpRequest {
    override val method: HttpMethod
    override val url: Url
    override val attributes: Attributes
    override val content: OutgoingContent
    override val headers: Headers
    /**
     * A request built this way has no client call, so reading call throws IllegalStateException.
     */
    override val call: HttpClientCall
        get() = error("This request has no call")

    init {
        method = data.method
        url = data.url
        attributes = data.attributes
        content = data.body
        headers = data.headers
    }
}
