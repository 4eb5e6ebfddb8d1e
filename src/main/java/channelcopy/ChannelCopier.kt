/*
 * Copies a source channel into the writer's channel through a pooled buffer, reporting the running
 * byte total after each chunk and closing the destination with the source's close cause.
 */
package channelcopy

import io.ktor.client.content.ProgressListener
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.close
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.pool.ByteArrayPool

internal suspend fun WriterScope.copyChannel(
    source: ByteReadChannel,
    listener: ProgressListener,
    initialLength: Long?,
) {
    val buffer = ByteArrayPool.borrow()
    try {
        var transferCount = 0L
        while (!source.isClosedForRead) {
            val read = source.readAvailable(buffer)
            // Skips empty reads; the loop ends only once the source is closed for read.
            if (read <= 0) continue
            channel.writeFully(buffer, 0, read)
            transferCount += read
            listener.onProgress(transferCount, initialLength)
        }

        val error = source.closedCause
        channel.close(error)
        // An empty source still reports progress once.
        if (error == null && transferCount == 0L) {
            listener.onProgress(transferCount, initialLength)
        }
    } finally {
        // Recycling in finally returns the buffer even if a write or the listener throws.
        ByteArrayPool.recycle(buffer)
    }
}
