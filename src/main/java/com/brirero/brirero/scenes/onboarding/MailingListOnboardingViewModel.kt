/*
 * Holds the join state for the mailing-list screen, starting at Normal. It keeps the state in a
 * mutable LiveData and exposes it as a LiveData for the fragment to observe.
 */
package com.brirero.brirero.scenes.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brirero.brirero.repositories.MailingListRepository
import com.brirero.brirero.utilities.extensions.asLiveData

class MailingListOnboardingViewModel(
    val mailingListRepository: MailingListRepository
): ViewModel() {

    val mutableJoinListState = MutableLiveData<JoinListState>(JoinListState.Normal)

    val joinListState: LiveData<JoinListState> = mutableJoinListState.asLiveData()

}
