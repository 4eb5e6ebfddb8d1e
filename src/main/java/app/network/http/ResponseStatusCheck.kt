/*
 * Validates each response passed to it by the client's response validator. A 200 whose
 * Content-Length header is missing, unparseable or different from contentLength() is logged but
 * still passes. A 304 is logged and thrown as RedirectResponseException, and any other status
 * returns without action.
 */
package app.network.http

import com.draritec.steamclog.SteamcLog
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentLength

class ResponseStatusCheck : suspend (HttpResponse) -> Unit {
    override suspend fun invoke(httpResponse: HttpResponse) {
        val response = httpResponse

        when (response.status.value) {
            HttpStatusCode.OK.value -> {
                val contentLength = response.headers
                    .get(HttpHeaders.ContentLength)
                    ?.toLongOrNull()
                val lengthOfResponseBody = response
                    .contentLength()

                // A null header length is logged even when contentLength() is also null.
                if (contentLength == null || contentLength != lengthOfResponseBody) {
                    SteamcLog.info(
                        "Unexpected content length for: " + response.request.url
                    )
                    SteamcLog.error(
                        "Response content length does not match expected length"
                    )
                }
            }
            HttpStatusCode.NotModified.value -> {
                val msg = "304 - Not modified for for: " + response.request.url
                SteamcLog.info(msg)

                // Surface the not-modified response to the caller as an exception
                throw RedirectResponseException(response, msg)
            }
        }
    }
}
