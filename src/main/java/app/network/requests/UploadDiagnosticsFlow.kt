/*
 * Uploads a diagnostics report and emits the server's reply. Each invocation pairs a fresh random
 * UUID with a report from diagnosticsService and POSTs the resulting DiagnosticInfo as JSON to the
 * help service's diagnostics path on the client's base URL. The decoded UploadDiagnosticsResponse
 * gets the sent DiagnosticInfo attached before it is emitted, so collectors can see which id and
 * report produced it.
 */
package app.network.requests

import com.brirero.brirero.network.GPSHttpClient
import com.brirero.brirero.services.DiagnosticInfo
import com.brirero.brirero.services.DiagnosticsReport
import com.brirero.brirero.services.DiagnosticsService
import com.brirero.brirero.services.HelpV2Service
import com.brirero.brirero.services.UploadDiagnosticsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class UploadDiagnosticsFlow(
    @JvmField val diagnosticsService: DiagnosticsService,
    @JvmField val helpService: HelpV2Service
) : suspend (FlowCollector<UploadDiagnosticsResponse>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<UploadDiagnosticsResponse>) {
        // A new id is made on every invoke, so collecting the flow twice sends two reports with
        // different ids.
        val diagnosticId = UUID.randomUUID().toString()
        val report: DiagnosticsReport = diagnosticsService.buildReport()
        val info = DiagnosticInfo(diagnosticId, report)
        val gpsClient: GPSHttpClient = helpService.httpClient
        val path = helpService.diagnostics
        val builder = HttpRequestBuilder()
        builder.url(gpsClient.baseUrl + path)
        val client: HttpClient = gpsClient.httpClient
        gpsClient.headerHelper.addRequestHeaders(builder)
        // Applied after the header helper, so the service's auth header is added on top of its
        // headers.
        builder.contentType(ContentType.Application.Json)
        // The auth headers come after the header helper, so they are added on top of the helper's
        // headers.
        helpService.authHeaders(builder)
        builder.setBody(info)
        builder.method = HttpMethod.Post

        // The copy replaces whatever diagnosticInfo the server body decoded with the locally built
        // info.
        val response = HttpStatement(builder, client)
            .execute()
            .body<UploadDiagnosticsResponse>()
            .copy(diagnosticInfo = info)

        collector.emit(response)
    }
}
