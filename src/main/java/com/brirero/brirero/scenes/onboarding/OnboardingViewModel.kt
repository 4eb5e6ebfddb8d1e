/*
 * Tracks a loading flag around a refresh of owned tours and exposes the repository's update flow.
 * fetchOwnedTours sets loading to true, runs the request in viewModelScope, then sets it back to
 * false. The activity mirrors that flag onto the pager's enabled state.
 */
package com.brirero.brirero.scenes.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirero.brirero.repositories.OwnershipRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OnboardingViewModel(
    internal val ownedTours: OwnershipRepository
) : ViewModel() {
    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading
    val ownedToursFlow = ownedTours.updateStateFlow
    val shouldRequestNotifications = MutableStateFlow(false)

    fun fetchOwnedTours() {
        viewModelScope.launch {
            mutableLoading.value = true
            ownedTours.requestOwnedToursUpdate()
            mutableLoading.value = false
        }
    }
}
