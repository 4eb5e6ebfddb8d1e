/*
 * Wraps a suspend block so that its holder can be invoked like a function.
 */
package net.velsania

class BlockRunner(
    private val block: suspend () -> Unit
) {
    suspend operator fun invoke() = block()
}
