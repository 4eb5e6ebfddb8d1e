/*
 * Registers the current user's email with the purchase service's mailing list and stores whether
 * it subscribed in user preferences.
 */
package com.brirero.brirero.repositories

import com.brirero.brirero.services.PurchaseV2Service
import com.brirero.brirero.storage.UserPreferences
import com.draritec.steamclog.SteamcLog

class MailingListRepository(val purchaseServerService: PurchaseV2Service, val authRepository: AuthRepository, val userPreferences: UserPreferences) {
    suspend fun joinMailingList(): Boolean {
        val user = authRepository.gpsUser.value ?: return false

        // A null user or a null email returns false without changing the stored flag.
        user.email?.let { email ->
            try {
                val status = purchaseServerService.registerMailingList(email)
                // Any status other than "subscribed" stores false.
                userPreferences.setJoinedMailingList(status.status == "subscribed")
                return userPreferences.getJoinedMailingList()
            } catch (exception: Exception) {
                SteamcLog.error("Failed to join mailing list", exception)
                // A thrown error also stores false, then falls through to return false.
                userPreferences.setJoinedMailingList(false)
            }
        }
        return false
    }
}
