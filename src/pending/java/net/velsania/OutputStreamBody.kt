/*
 * Runs an OutputStreamContent body against a ByteWriteChannel through an OutputStream adapter, and
 * closes that stream once the body returns or throws.
 */
package net.velsania

import io.ktor.http.content.OutputStreamContent
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.jvm.javaio.toOutputStream

class OutputStreamBody(
    private val channel: ByteWriteChannel,
    private val content: OutputStreamContent
) {
    suspend operator fun invoke() = channel.toOutputStream().use {
        content.body(it)
    }
}
