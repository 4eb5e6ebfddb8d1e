/*
 * Collects every remaining part of a MultiPartData into a list in a single suspend call.
 */
package net.velsania

import io.ktor.http.content.MultiPartData
import io.ktor.http.content.PartData
import io.ktor.http.content.readAllParts

class ReadAllPartsContinuation(
    private val multiPartData: MultiPartData
) {
    suspend fun readAll(): List<PartData> = multiPartData.readAllParts()
}
