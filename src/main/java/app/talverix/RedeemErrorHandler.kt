package app.talverix

import com.brirero.brirero.scenes.home.my_tours.CodeRedemptionViewModel
import com.brirero.brirero.scenes.views.RedemptionState
import com.brirero.brirero.utilities.extensions.errorMessage
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles an exception thrown while redeeming a code: logs it and moves the state to error.
 */
class RedeemErrorHandler(
    val viewModel: CodeRedemptionViewModel
) {
    /**
     * Emits nothing to collector, so the failure reaches observers only through the Error state
     * set below.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        SteamcLog.error(
            "Failed to redeem code with exception: " + throwable.errorMessage(),
            throwable,
            null
        )
        viewModel.mutableState.value = RedemptionState.Error
    }
}
