/*
 * Reads one header from a multipart part, chosen by `type`: 0 parses Content-Disposition, and any
 * other value parses Content-Type. It yields null when that header is absent.
 */
package net.velsania

import io.ktor.http.ContentDisposition
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.content.PartData
import io.ktor.http.parseHeaderValue

class PartHeaderGetter(
    private val data: PartData,
    private val type: Int
) : () -> Any? {
    override operator fun invoke(): Any? =
        when (type) {
            0 -> data.headers["Content-Disposition"]?.let {
                // When the header parses to several elements, the last one wins; last() throws if
                // the list is empty.
                parseHeaderValue(it).last().let { value ->
                    ContentDisposition(value.value, value.params)
                }
            }
            else -> data.headers[HttpHeaders.ContentType]?.let { ContentType.parse(it) }
        }

}
