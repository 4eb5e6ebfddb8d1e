/*
 * Handles flow emissions in one of two ways chosen by caseIndex. Case 0 copies each redemption
 * state onto the activity and reacts to errors and success, while any other case treats the value
 * as a list of legacy tours and starts an import when the list is non-empty.
 */
package app.home.handlers

import com.brirero.brirero.scenes.home.HomeActivity
import com.brirero.brirero.scenes.views.RedemptionState

class RedemptionStateCollector(private val activity: HomeActivity, private val caseIndex: Int) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // A value that is not a RedemptionState makes this cast throw ClassCastException.
                val state = value as RedemptionState
                activity.redemptionState.value = state
                if (state is RedemptionState.Error) {
                    // Error and Redeemed both clear isSignInPending before showing their dialog;
                    // any other state is only logged, leaving the flag as it was.
                    activity.isSignInPending.value = false
                    val message = activity.getString(com.brirero.brirero.R.string.redemption_failed_with_error, activity.getString(com.brirero.brirero.R.string.try_again_prompt))
                    activity.alert(
                        message,
                        activity.getString(com.brirero.brirero.R.string.there_was_a_problem)
                    )
                } else if (state is RedemptionState.Redeemed) {
                    activity.isSignInPending.value = false
                    activity.showCodeRedemptionSuccessfulDialog()
                } else {
                    com.draritec.steamclog.SteamcLog.warn("unexpected redemption state: $state")
                }
            }
            else -> {
                val tours = value as List<*>
                if (tours.isNotEmpty()) {
                    com.draritec.steamclog.SteamcLog.info("Found " + tours.size + " legacy tours")
                    activity.legacyImportViewModel.startImport()
                }
            }
        }
    }
}
