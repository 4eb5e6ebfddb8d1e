/*
 * Joins the mailing list only when the current user has an email, and otherwise does nothing.
 */
package app.help

import com.brirero.brirero.scenes.other.MailingListFragment

private suspend fun joinIfSignedIn(fragment: MailingListFragment) {
    if (fragment.authRepository.gpsUser.value?.email != null) {
        fragment.joinMailingList()
    }
}
