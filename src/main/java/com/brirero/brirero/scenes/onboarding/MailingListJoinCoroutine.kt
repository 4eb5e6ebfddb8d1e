/*
 * Joins the mailing list through the repository, then publishes Joined on success or Failed
 * otherwise.
 */
package com.brirero.brirero.scenes.onboarding

suspend fun MailingListOnboardingViewModel.joinMailingListAndUpdateState() {
    val result = mailingListRepository.joinMailingList()
    mutableJoinListState.value = if (result) {
        JoinListState.Joined
    } else JoinListState.Failed
}
