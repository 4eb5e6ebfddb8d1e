package app.io

import io.ktor.utils.io.core.writeFully
import kotlinx.io.Buffer

// Builds from the bytes: 0 a buffer holding them, 1 a byte iterator, otherwise an unsigned byte iterator.
@OptIn(ExperimentalUnsignedTypes::class)
public class IteratorFactory(public val bytes: ByteArray, public val kind: Int) : () -> Any {
        override fun invoke(): Any {
                // Kinds 1 and other read the live array, so later writes to it show through.
                return when (kind) {
                        0 -> {
                                val buffer = Buffer()
                                // The buffer gets its own copy of the bytes.
                                buffer.writeFully(bytes)
                                buffer
                        }
                        1 -> bytes.iterator()
                        else -> bytes.asUByteArray().iterator()
                }
        }
}
