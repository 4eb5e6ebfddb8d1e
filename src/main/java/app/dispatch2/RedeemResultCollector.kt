/*
 * Handles a voucher redemption response: an empty tour list becomes a failure naming the voucher
 * code, otherwise the tours are loaded into the repository and then passed downstream as a
 * success.
 */
package app.dispatch2

import com.brirero.brirero.models.ownership.v2.OwnedToursResponse
import com.brirero.brirero.network.Error
import com.brirero.brirero.network.requests.Result
import com.brirero.brirero.repositories.OwnershipRepository
import kotlinx.coroutines.flow.FlowCollector

internal class RedeemResultCollector(
    private val downstream: FlowCollector<Result<OwnedToursResponse>>,
    private val voucherCode: String,
    private val repository: OwnershipRepository
) : FlowCollector<OwnedToursResponse> {

    override suspend fun emit(value: OwnedToursResponse) = handleTours(value)

    private suspend fun handleTours(tours: OwnedToursResponse) {
        if (tours.ownedTours.isEmpty()) {
            downstream.emit(Result.failure(Error.genericError("No tours found for voucher: $voucherCode", null)))
            return
        }
        // Loading comes before the success emit, so downstream collectors see the repository
        // already updated.
        repository.loadOwnershipFromJson(tours, persist = true, injectRoots = true)
        downstream.emit(Result.success(tours))
    }
}
