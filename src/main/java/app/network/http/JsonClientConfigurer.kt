/*
 * Configures a Ktor client for JSON: variant 0 runs on the client config and installs content
 * negotiation, whose setup block is a variant 1 instance of this class that registers the shared
 * Json.
 */
package app.network.http

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

class JsonClientConfigurer(
    val json: Json,
    val variant: Int
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (variant) {
            0 -> {
                (obj as HttpClientConfig<*>).apply {
                    // Makes Ktor's default validation throw for non-2xx statuses.
                    expectSuccess = true

                    install(ContentNegotiation, JsonClientConfigurer(json, 1))
                    HttpResponseValidator { validateResponse(ResponseStatusCheck()) }
                }
                return Unit
            }
            else -> {
                (obj as ContentNegotiationConfig).json(json)
                return Unit
            }
        }
    }
}
