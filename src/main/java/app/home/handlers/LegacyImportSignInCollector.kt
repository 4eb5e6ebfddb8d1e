/*
 * Shows the legacy-import sign-in alert at most once: on a RequiresSignIn state it reads a stored
 * flag and, if it is unset, shows the alert and then sets the flag so later emissions skip it.
 */
package app.home.handlers

import com.brirero.brirero.scenes.TourImportState
import com.brirero.brirero.scenes.home.HomeActivity

class LegacyImportSignInCollector(private val activity: HomeActivity) : kotlinx.coroutines.flow.FlowCollector<TourImportState> {
    override suspend fun emit(value: TourImportState) {
        if (value == TourImportState.RequiresSignIn) {
            val keychain = activity.userPrefs.shownLegacyAutoImportDialog
            val alreadyPrompted = (keychain.get() as Boolean)
            if (!alreadyPrompted) {
                activity.showLegacyImportSignInAlert()
                activity.userPrefs.setShownLegacyAutoImportDialog()
            }
        }
    }
}
