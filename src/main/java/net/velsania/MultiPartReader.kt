/*
 * Turns MultiPartData into a flow of parts: read, called in a FlowCollector scope, emits each part
 * in arrival order until readPart returns null.
 */
package net.velsania

import io.ktor.http.content.MultiPartData
import io.ktor.http.content.PartData
import kotlinx.coroutines.flow.FlowCollector

class MultiPartReader(
    private val multiPartData: MultiPartData
) {
    suspend fun FlowCollector<PartData>.read() {
        while (true) {
            val data = multiPartData.readPart() ?: break
            emit(data)
        }
    }
}
