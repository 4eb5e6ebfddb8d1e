/*
 * Handles two callbacks, with caseIndex choosing only the activity-result behaviour. After an
 * activity result, a signed-in user gets isSignInPending set in case 0 or a legacy import in any
 * other case, and nothing happens when signed out. Link initialisation turns the referring
 * parameters into a deep-link string.
 */
package app.home.handlers

import androidx.activity.result.ActivityResult
import com.brirero.brirero.scenes.home.HomeActivity

class DeepLinkListener(private val activity: HomeActivity, private val caseIndex: Int) : androidx.activity.result.ActivityResultCallback<ActivityResult>, io.branch.referral.Branch.BranchReferralInitListener {
    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        when (caseIndex) {
            0 -> {
                if (activity.authRepository.isSignedIn()) {
                    activity.isSignInPending.value = true
                }
            }
            else -> {
                if (activity.authRepository.isSignedIn()) {
                    activity.legacyImportViewModel.startImport()
                }
            }
        }
    }
    override fun onInitFinished(referringParams: org.json.JSONObject?, error: io.branch.referral.BranchError?) {
        // Null parameters return early, ignoring error and leaving pendingDeepLink unchanged.
        val referringParams = referringParams ?: return

        com.draritec.steamclog.SteamcLog.info("Deep link: $referringParams")

        // The "+non_branch_link" value wins and is used whole; otherwise "$deeplink_path" is
        // appended to primaryDeepLinkScheme; with neither key deepLink is null, which clears
        // pendingDeepLink.
        val deepLink = if (referringParams.has("+non_branch_link")) {
            referringParams['+'.toString() + "non_branch_link"].toString()
        } else if (referringParams.has("\$deeplink_path")) {
            com.brirero.brirero.utilities.extensions.primaryDeepLinkScheme + referringParams["\$deeplink_path"]
        } else {
                null
            }

        // Only a link that cannot be opened yet is kept as pending; otherwise the pending link is cleared
        activity.pendingDeepLink = deepLink?.let {
            // openDeepLink runs only while the activity is at least RESUMED.
            if (activity.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                activity.openDeepLink(it)
                null
            } else {
                it
            }
        }
    }
}
