/*
 * Adds the auth header in two steps. With kind 0, the instance opens the builder's headers block
 * and passes it a new configurer of kind 1, which appends "auth" from the service's UTF-8-decoded
 * authKey to the HeadersBuilder.
 */
package app.network.requests

import com.brirero.brirero.services.OwnershipV2Service
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.http.HeadersBuilder
import kotlin.text.Charsets

class OwnershipRequestConfigurer(
    @JvmField val service: OwnershipV2Service,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        when (kind) {
            0 -> (target as HttpRequestBuilder).headers(OwnershipRequestConfigurer(service, 1))
            else -> (target as HeadersBuilder).append("auth", service.authKey.toString(Charsets.UTF_8))
        }
    }
}
