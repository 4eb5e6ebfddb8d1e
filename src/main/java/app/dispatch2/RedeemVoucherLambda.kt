/*
 * Builds the body of a flow that redeems a voucher code and emits a Result per outcome. A
 * signed-out user gets UserNotSignedIn with no request made; otherwise RedeemVoucherFlow runs on
 * the IO dispatcher, its responses are mapped and handed to RedeemResultCollector, and any
 * exception becomes a generic failure.
 */
package app.dispatch2

import app.network.requests.RedeemVoucherFlow
import com.brirero.brirero.models.ownership.v2.OwnedToursResponse
import com.brirero.brirero.network.Error
import com.brirero.brirero.network.requests.Result
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.repositories.mapVoucherResponses
import io.ktor.client.plugins.ClientRequestException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

fun redeemVoucherLambda(
    repository: OwnershipRepository,
    voucherCode: String
): suspend FlowCollector<Result<OwnedToursResponse>>.() -> Unit = redeem@{
    if (!repository.authRepository.isSignedIn()) {
        emit(Result.failure(Error.UserNotSignedIn))
        return@redeem
    }

    flow(RedeemVoucherFlow(voucherCode, repository.voucherService))
        .flowOn(Dispatchers.IO)
        .mapVoucherResponses()
        .catch { e ->
            val message = if (e is ClientRequestException && e.response.status.value >= 400) {
                e.response.status.value.toString()
            } else e.message.toString()
            // Failures go to the outer collector, not to the caught flow's one.
            this@redeem.emit(Result.failure(Error.genericError("voucherService.redeem error: $message", null)))
        }
        .collect(RedeemResultCollector(this, voucherCode, repository))
}
