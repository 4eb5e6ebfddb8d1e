/*
 * Sets the state to Redeeming, then collects the repository's voucher flow for the trimmed code.
 * Each emission goes to RedemptionResultCollector, and an upstream exception goes to
 * RedeemErrorHandler.
 */
package app.talverix

import com.brirero.brirero.scenes.home.my_tours.CodeRedemptionViewModel
import com.brirero.brirero.scenes.views.RedemptionState
import kotlinx.coroutines.flow.catch

internal object RedeemCodeAction {
    suspend fun redeem(model: CodeRedemptionViewModel, code: String) {
        model.mutableState.value = RedemptionState.Redeeming
        val flow = model.repository.redeemVoucherFlow(code.trim())
        flow.catch { RedeemErrorHandler(model)(this, it) }
            .collect(
                RedemptionResultCollector(model)
            )
    }
}
