/*
 * Each call of invoke makes its own network request and emits exactly one value. Running the same
 * instance twice therefore redeems the code twice. Nothing is retried or cached between calls.
 */
package app.network.requests

import com.brirero.brirero.models.ownership.v2.UnlockedResponse
import com.brirero.brirero.services.RedeemVoucherRequest
import com.brirero.brirero.services.VoucherV2Service
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Redeems a voucher code (POST v2/purchase/redeem) and emits the server's reply once.
 */
internal class RedeemVoucherFlow(
    @JvmField val voucherCode: String,
    @JvmField val service: VoucherV2Service
) : suspend (FlowCollector<UnlockedResponse>) -> Unit {

    /**
     * If the request or the decoding of the reply throws, the exception leaves invoke and the
     * collector receives nothing.
     */
    override suspend fun invoke(collector: FlowCollector<UnlockedResponse>) {
        // The code is sent as a JSON body, with the service's auth headers added to the same
        // request builder. The typed post decodes the reply into an UnlockedResponse before the
        // emit below.
        val response = service.httpClient.post<UnlockedResponse>(service.redeemPath) {
            contentType(ContentType.Application.Json)
            service.authHeaders(this)
            setBody(RedeemVoucherRequest(voucherCode))
        }
        collector.emit(response)
    }
}
