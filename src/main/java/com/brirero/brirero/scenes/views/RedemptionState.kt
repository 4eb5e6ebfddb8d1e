/*
 * Closed set of five states; Redeemed is a class, so each instance is distinct.
 */
package com.brirero.brirero.scenes.views

sealed class RedemptionState {
    object Normal : RedemptionState()
    object NotSignedIn : RedemptionState()
    object Redeeming : RedemptionState()
    class Redeemed : RedemptionState()
    object Error : RedemptionState()
}
