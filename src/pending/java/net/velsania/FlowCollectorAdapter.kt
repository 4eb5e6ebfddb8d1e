/*
 * Adapts either an AsyncImagePainter or a plain suspend function to FlowCollector. The constructor
 * used sets `type`, which sends each value to the matching target, and the unused target stays a
 * no-op.
 */
package net.velsania

import coil.compose.AsyncImagePainter
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorAdapter : FlowCollector<Any?> {
    private val lambda: suspend (AsyncImagePainter.State) -> Unit
    private val func: suspend (Any?) -> Unit
    private val type: Int

    constructor(lambda: AsyncImagePainter) {
        type = 1
        this.lambda = lambda::updateState
        func = { }
    }

    constructor(func: suspend (Any?) -> Unit) {
        type = 0
        lambda = {}
        this.func = func
    }

    override suspend fun emit(value: Any?) {
        // Type 0 passes values through as they are; otherwise each value is cast to
        // AsyncImagePainter.State and throws on anything else.
        when (type) {
            0 -> func(value)
            else -> lambda(value as AsyncImagePainter.State)
        }
    }
}
