// toDelayMillis is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import androidx.compose.foundation.lazy.LazyListScope

import com.brirero.brirero.models.catalog.v2.SortType

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.sse.SSEConfig
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.utils.io.core.canRead

import kotlin.time.Duration

import kotlinx.coroutines.toDelayMillis
import kotlinx.io.Buffer

/**
 * Adapts one lambda to a single (Any?) -> Any? shape. case chooses how the argument is cast or
 * transformed before the call and what is returned, and most cases return Unit.
 */
class SwitchFunction1(val case: Int, val function: (Any?) -> Any?) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (this.case) {
            0 -> {
                // The incoming argument is ignored; the lambda always receives a successful Result
                // holding Unit.
                function.invoke(Result.success(Unit))
                return Unit
            }
            1 -> {
                val builder = obj as DefaultRequest.DefaultRequestBuilder
                this.function.invoke(builder)
                return Unit
            }
            2 -> {
                this.function.invoke(obj)
                return Unit
            }
            // Returns the lambda's Duration, converted by toDelayMillis into a Long count of
            // milliseconds, rather than Unit.
            3 -> return (this.function.invoke(obj) as Duration).toDelayMillis()
            4 -> {
                this.function.invoke(obj as SortType)
                return Unit
            }
            5 -> {
                val cause = obj as Throwable
                try {
                    val created = this.function.invoke(cause) as Throwable
                    // keep the created exception only when its message still matches the original
                    return if (cause.message != created.message && created.message != cause.toString()) null else created
                } catch (e: Throwable) {
                    return null
                }
            }
            6 -> {
                this.function.invoke(obj as SortType)
                return Unit
            }
            7 -> {
                val config = obj as SSEConfig
                this.function.invoke(config)
                return Unit
            }
            8 -> {
                val config = obj as WebSockets.Config
                this.function.invoke(config)
                return Unit
            }
            9 -> {
                val request = obj as HttpRequestBuilder
                val urlBuilder: URLBuilder = request.url
                // Switching to WS and resetting the port to that protocol's default, 80, means a
                // request built for port 8080 goes out on 80 unless the lambda sets a port again.
                urlBuilder.protocol = URLProtocol.WS
                urlBuilder.port = urlBuilder.protocol.defaultPort
                this.function.invoke(request)
                return Unit
            }
            10 -> {
                val buffer = obj as Buffer
                // Each readable byte is passed to the lambda one at a time, draining the buffer;
                // the result is true even for an empty buffer.
                while (buffer.canRead()) {
                    this.function.invoke(buffer.readByte())
                }
                return true
            }
            11 -> {
                this.function.invoke(obj as LazyListScope)
                return Unit
            }
            else -> {
                this.function.invoke(obj)
                // Unknown cases call the lambda only for its effect and hand the argument back
                // unchanged.
                return obj
            }
        }
    }
}
