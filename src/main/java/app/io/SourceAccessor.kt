package app.io

import io.ktor.utils.io.core.ByteReadPacket
import kotlinx.io.Source

// Deferred action on the target: 0 wraps a byte array as a packet, 1 peeks a source,
// 2 closes a source, anything else hands the target back unchanged.
public class SourceAccessor(public val target: Any?, public val kind: Int) : () -> Any? {
        override fun invoke(): Any? {
                // Casts throw ClassCastException when target does not match what kind expects.
                return when (kind) {
                        0 -> ByteReadPacket(target as ByteArray)
                        // peek reads ahead without consuming the source.
                        1 -> (target as Source).peek()
                        2 -> {
                                (target as Source).close()
                                // Unit is returned so this kind still yields a value.
                                Unit
                        }
                        else -> target
                }
        }
}
