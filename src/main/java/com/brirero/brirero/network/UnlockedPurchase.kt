package com.brirero.brirero.network

/**
 * A purchase that failed to unlock (carried by Error.FailedToUnlockPurchases).
 */
class UnlockedPurchase
