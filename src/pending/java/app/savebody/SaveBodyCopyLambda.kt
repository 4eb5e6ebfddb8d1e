/*
 * Builds the writer body that drains the replayed response channel. It forwards each chunk to this
 * writer's own channel while appending it to a packet, then completes the holder's savedResponse
 * with the full bytes or with the failure.
 */
package app.savebody

import io.ktor.client.plugins.internal.ByteChannelReplay
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.availableForRead
import io.ktor.utils.io.core.BytePacketBuilder
import io.ktor.utils.io.core.build
import io.ktor.utils.io.core.writePacket
import io.ktor.utils.io.readPacket
import io.ktor.utils.io.writePacket
import kotlinx.io.readByteArray

fun SaveBodyCopyLambda(
    replay: ByteChannelReplay,
    holder: SaveBodyHolder,
): suspend WriterScope.() -> Unit = {
    val packet = BytePacketBuilder()
    try {
        while (!replay.a.isClosedForRead) {
            // When no bytes are buffered, this suspends until some arrive, so the loop does not
            // spin; the closed check above ends the loop.
            if (replay.a.availableForRead == 0) {
                replay.a.awaitContent()
            }
            val buffer = replay.a.readPacket(replay.a.availableForRead)
            // a failed write to the reader does not stop the body from being saved
            try {
                if (!channel.isClosedForWrite) {
                    // peek copies the chunk without consuming it, so the same bytes are still
                    // appended to the saved packet below.
                    channel.writePacket(buffer.peek())
                    channel.flush()
                }
            } catch (ignored: Exception) {
            }
            packet.writePacket(buffer)
        }
        // A channel closed with a cause is rethrown here, so a cut-off body completes
        // savedResponse exceptionally instead of as a partial byte array.
        replay.a.closedCause?.let { throw it }
        holder.savedResponse.complete(packet.build().readByteArray())
    } catch (cause: Throwable) {
        // The partial packet is released, waiters on savedResponse receive the cause, and the
        // writer fails with it too.
        packet.close()
        holder.savedResponse.completeExceptionally(cause)
        throw cause
    }
}
