/*
 * Feeds each redemption state to RedemptionStateCollector's case 0 handler.
 */
package app.home.handlers

import com.brirero.brirero.scenes.home.HomeActivity

suspend fun observeRedeemState(activity: HomeActivity) {
    activity.redeemViewModel.state.collect(RedemptionStateCollector(activity, 0))
}
