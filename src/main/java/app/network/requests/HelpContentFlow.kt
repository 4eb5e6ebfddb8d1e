/*
 * Builds a GET request for help content, taking the major and minor version from an existing
 * response as query parameters. It sends the request through the service's client, decodes the
 * reply as a HelpContentResponse and emits it to the collector. The header helper adds its headers
 * to the builder before the call runs.
 */
package app.network.requests

import com.brirero.brirero.models.catalog.v2.HelpContentResponse
import com.brirero.brirero.services.HelpV2Service
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.FlowCollector

class HelpContentFlow(
    @JvmField val response: HelpContentResponse,
    @JvmField val service: HelpV2Service
) : suspend (FlowCollector<HelpContentResponse>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<HelpContentResponse>) {
        val majorVersion = response.majorVersion
        val minorVersion = response.minorVersion
        // Example: majorVersion 2 and minorVersion 5 give service.help followed by
        // "?majorVersion=2&minorVersion=5".
        val path = service.help + "?majorVersion=" + majorVersion + "&minorVersion=" + minorVersion
        val gpsClient = service.httpClient
        val urlString = gpsClient.baseUrl + path
        val builder = HttpRequestBuilder()
        builder.url(urlString)
        val client = gpsClient.httpClient
        gpsClient.headerHelper.addRequestHeaders(builder)
        builder.method = HttpMethod.Get
        val typed = HttpStatement(builder, client)
            .execute()
            .body<HelpContentResponse>()
        collector.emit(typed)
    }
}
