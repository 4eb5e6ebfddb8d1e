/*
 * Prepares a JSON request on an HttpRequestBuilder that arrives as Any?. It sets the content type
 * and adds an auth header made from the service's authKey bytes read as UTF-8. It then sets a body
 * built from the three string values, and kind decides which body class is used.
 */
package app.network.requests

import com.brirero.brirero.services.PurchaseRequestBody
import com.brirero.brirero.services.PurchaseV2Service
import com.brirero.brirero.services.UpdateRequestBody
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class PurchaseUpdateRequestConfigurer(
    @JvmField val service: PurchaseV2Service,
    @JvmField val firstValue: String,
    @JvmField val secondValue: String,
    @JvmField val thirdValue: String,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        // The cast fails with ClassCastException for any target that is not an HttpRequestBuilder.
        val builder = target as HttpRequestBuilder
        // kind 0 builds an UpdateRequestBody and any other kind a PurchaseRequestBody. Both get
        // firstValue, secondValue and thirdValue in that order, so what each value means depends
        // on that body's constructor.
        when (kind) {
            0 -> {
                builder.contentType(ContentType.Application.Json)
                builder.headers { append("auth", String(service.authKey, Charsets.UTF_8)) }
                builder.setBody(
                    UpdateRequestBody(
                        firstValue,
                        secondValue,
                        thirdValue
                    )
                )
            }
            else -> {
                builder.contentType(ContentType.Application.Json)
                builder.headers { append("auth", String(service.authKey, Charsets.UTF_8)) }
                builder.setBody(
                    PurchaseRequestBody(
                        firstValue,
                        secondValue,
                        thirdValue
                    )
                )
            }
        }
    }
}
