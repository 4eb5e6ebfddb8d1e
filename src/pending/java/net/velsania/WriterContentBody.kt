/*
 * Writes a WriterContent body as text to a ByteWriteChannel, encoding it with the given charset,
 * and closes the writer once the body finishes or fails.
 */
package net.velsania

import io.ktor.http.content.WriterContent
import io.ktor.util.cio.writer
import io.ktor.utils.io.ByteWriteChannel
import java.nio.charset.Charset

class WriterContentBody(
    private val channel: ByteWriteChannel,
    private val charset: Charset,
    private val content: WriterContent
) {
    suspend operator fun invoke() = channel.writer(charset).use {
        content.body(it)
    }
}
