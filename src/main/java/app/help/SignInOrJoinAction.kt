/*
 * When the user is signed out, starts sign-in in a modal activity with fade-in and fade-out
 * animations. When the user is signed in, joins the mailing list directly.
 */
package app.help

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.brirero.brirero.R
import com.brirero.brirero.scenes.other.MailingListFragment
import com.brirero.brirero.scenes.other.signin.SignInActivity

internal suspend fun signInOrJoin(fragment: MailingListFragment) =
    if (!fragment.authRepository.isSignedIn()) {
        // This branch only launches sign-in and does not join.
        fragment.signInModalLauncher.launch(
            SignInActivity.createIntent(fragment.requireContext(), false),
            ActivityOptionsCompat.makeCustomAnimation(fragment.requireContext(), R.anim.fade_in, R.anim.fade_out)
        )
    } else {
        fragment.joinMailingList()
    }
