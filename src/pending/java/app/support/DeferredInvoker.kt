/*
 * Packs one of two deferred computations into a single zero-argument function: each public
 * constructor fixes the kind and stores its inputs in arg and value, and invoke casts them back to
 * the types that constructor took.
 */
package app.support

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor

// Kind 0 builds one object descriptor per enum element, kind 1 finds the next regex match.
@OptIn(InternalSerializationApi::class)
internal class DeferredInvoker private constructor(
    private val kind: Int,
    private val count: Int,
    private val arg: Any,
    private val value: Any,
) : Function0<Any?> {
    constructor(count: Int, name: String, descriptor: EnumDescriptor) : this(0, count, name, descriptor)

    constructor(regex: Regex, input: CharSequence, count: Int) : this(1, count, regex, input)

    override fun invoke(): Any? =
        when (kind) {
            // With count 3 this builds descriptors for indices 0, 1 and 2, each named from the
            // name, a dot and descriptor.e[i], all of OBJECT kind.
            0 -> Array(count) { i ->
                val name = arg as String
                val descriptor = value as EnumDescriptor
                buildSerialDescriptor("$name.${descriptor.e[i]}", StructureKind.OBJECT)
            }
            else -> {
                val regex = arg as Regex
                val text = value as CharSequence
                // Here count is the start index; the result is null when nothing matches from
                // there on, and a start below 0 or past the text's length throws
                // IndexOutOfBoundsException.
                regex.find(text, count)
            }
        }
}
