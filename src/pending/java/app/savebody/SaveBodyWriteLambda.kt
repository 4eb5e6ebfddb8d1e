/*
 * Serves a second read of the saved body. It starts the lazy copy writer if needed and cancels
 * that writer's forwarding channel when it is still running, so the writer only keeps saving. It
 * then writes the awaited saved bytes.
 */
package app.savebody

import io.ktor.client.plugins.internal.SaveBodyAbandonedReadException
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.isCompleted
import io.ktor.utils.io.writeFully
import kotlin.jvm.internal.Ref

fun SaveBodyWriteLambda(holder: Ref.ObjectRef<SaveBodyHolder>): suspend WriterScope.() -> Unit = {
    val writer = holder.element.writerJob.value
    if (!writer.isCompleted) {
        writer.channel.cancel(SaveBodyAbandonedReadException("Save body abandoned"))
    }
    val savedResponse = holder.element.savedResponse
    channel.writeFully(savedResponse.await())
}
