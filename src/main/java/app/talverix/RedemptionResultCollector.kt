/*
 * Turns each redemption Result into the view model's RedemptionState, so the state changes once
 * for every emitted value.
 */
package app.talverix

import com.brirero.brirero.models.ownership.v2.OwnedToursResponse
import com.brirero.brirero.network.Error
import com.brirero.brirero.network.requests.Result
import com.brirero.brirero.scenes.home.my_tours.CodeRedemptionViewModel
import com.brirero.brirero.scenes.views.RedemptionState
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.flow.FlowCollector

class RedemptionResultCollector(
    val viewModel: CodeRedemptionViewModel
) : FlowCollector<Result<OwnedToursResponse>> {
    override suspend fun emit(value: Result<OwnedToursResponse>) {
        when (value) {
            is Result.failure -> {
                // A signed-out user gets NotSignedIn with no log entry, so the screen can ask for
                // sign-in. Every other Error is logged with its description and becomes Error.
                when (val error: Error = value.error) {
                    is Error.UserNotSignedIn -> {
                        viewModel.mutableState.value = RedemptionState.NotSignedIn
                    }

                    else -> {
                        SteamcLog.error(
                            "Failed to redeem code with error: " + error.getDescription()
                        )
                        viewModel.mutableState.value = RedemptionState.Error
                    }
                }
            }

            is Result.success -> {
                // A success is not inspected further: any OwnedToursResponse produces a new
                // Redeemed state.
                viewModel.mutableState.value = RedemptionState.Redeemed()
            }
        }
    }
}
