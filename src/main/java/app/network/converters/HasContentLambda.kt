package app.network.converters

import io.ktor.utils.io.ByteReadChannel

/**
 * Lambda that checks if content exists (has a value or the channel is closed for reading).
 */
private class HasContentLambda(private val channel: ByteReadChannel) : suspend (Any?) -> Boolean {
    override suspend fun invoke(value: Any?): Boolean {
        // A null value still passes once the channel is closed for reading.
        return value != null || channel.isClosedForRead
    }
}
