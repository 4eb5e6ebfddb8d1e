/*
 * Opens a websocket through an HTTP statement and hands the session to a waiting
 * CompletableDeferred. It then keeps the response open until the session's outgoing channel
 * closes. Every failure, cancellation included, completes the deferred exceptionally, and run
 * itself returns normally.
 */
package app.net.websocket

import app.net.handlers.DeferredCloseHandler
import io.ktor.client.call.body
import io.ktor.client.plugins.websocket.ClientWebSocketSession
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.unwrapCancellationException
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CancellationException

internal class WebSocketConnectAction(
    private val statement: HttpStatement,
    private val deferred: CompletableDeferred<ClientWebSocketSession>,
) {
    suspend fun run() {
        try {
            try {
                val response = statement.c()
                try {
                    val call = response.call
                    val session = call.body<ClientWebSocketSession>()
                    val drained = CompletableDeferred<Unit>()
                    // The session is published before the close handler is registered, so callers
                    // can use it while this coroutine waits.
                    deferred.complete(session)
                    val closeHandler = DeferredCloseHandler(drained, 1)
                    session.outgoing.invokeOnClose(closeHandler)
                    // Keep the response open until the outgoing channel is closed
                    drained.await()
                } finally {
                    // Runs on every exit from the inner block, including a failure while awaiting.
                    statement.a(response)
                }
            } catch (cancelled: CancellationException) {
                // The unwrapped cancellation is caught by the outer handler and passed to the
                // deferred.
                throw cancelled.unwrapCancellationException()
            }
        } catch (t: Throwable) {
            deferred.completeExceptionally(t)
        }
    }
}
