/*
 * Configures an HttpRequestBuilder that arrives as Any?. Both branches set a JSON content type and
 * an auth header made by reading the service's authKey bytes as UTF-8. They differ only in the
 * body, which is chosen by kind.
 */
package app.network.requests

import com.brirero.brirero.network.models.MailingListRequest
import com.brirero.brirero.services.ImportRequestBody
import com.brirero.brirero.services.PurchaseV2Service
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class MailingImportRequestConfigurer(
    @JvmField val service: PurchaseV2Service,
    @JvmField val value: String,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        // Throws ClassCastException if target is not an HttpRequestBuilder.
        val builder = target as HttpRequestBuilder
        // kind 0 wraps value in a MailingListRequest, and any other kind, not only 1, wraps it in
        // an ImportRequestBody.
        when (kind) {
            0 -> {
                builder.contentType(ContentType.Application.Json)
                builder.headers { append("auth", String(service.authKey, Charsets.UTF_8)) }
                builder.setBody(MailingListRequest(value))
            }
            else -> {
                builder.contentType(ContentType.Application.Json)
                builder.headers { append("auth", String(service.authKey, Charsets.UTF_8)) }
                builder.setBody(ImportRequestBody(value))
            }
        }
    }
}
