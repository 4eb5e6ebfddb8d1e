/*
 * Logs out in a fixed order: it logs the analytics event, signs out of Google and then Firebase,
 * clears the stored user, restores purchases and closes the fragment.
 */
package app.profile

import com.google.firebase.auth.FirebaseAuth
import com.brirero.brirero.R
import com.brirero.brirero.scenes.profile.ProfileFragment
import com.brirero.brirero.services.analytics.AnalyticsEvent

suspend fun ProfileFragment.runLogout() {
    authRepository.analytics.logEvent(AnalyticsEvent.Logout)
    authRepository.googleProvider.signOut()
    FirebaseAuth.getInstance().signOut()
    authRepository.setCurrentUser(null)
    // A false result only shows an alert, and the fragment still closes afterward.
    if (!billingController.restorePurchasesForAuth()) {
        alert(R.string.uh_oh, R.string.purchases_not_restored)
    }
    closeFragment()
}
