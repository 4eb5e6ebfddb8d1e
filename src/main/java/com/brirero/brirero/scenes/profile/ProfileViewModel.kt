package com.brirero.brirero.scenes.profile

import androidx.lifecycle.ViewModel
import com.brirero.brirero.models.GpsUser
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.repositories.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * authRepository defaults to null, so the view model can be built without one.
 */
class ProfileViewModel(val authRepository: AuthRepository? = null) : ViewModel() {

    var user: GpsUser? = null

    /**
     * Starts as NotSignedIn, which makes the screen sign out and close until setProfileState
     * reports a signed-in user.
     */
    val mutableState = MutableStateFlow<ProfileState>(ProfileState.NotSignedIn)
    val state = mutableState.asStateFlow()

    val mutableBusy = MutableStateFlow(false)
    val busy = mutableBusy.asStateFlow()

    val mutableUpdateState: MutableStateFlow<RequestUpdateState> =
        MutableStateFlow(RequestUpdateState.Idle)
    val updateState = mutableUpdateState.asStateFlow()

    fun setProfileState(state: ProfileState) {
        mutableState.value = state
    }

    fun onSignOutClick() {
        mutableState.value = ProfileState.NotSignedIn
    }

    fun onDeleteAccountClick() {
        if (mutableState.value is ProfileState.SignedIn) {
            // Keeps the signed-in user so exitDeleteAccountScreen can restore it; from any other
            // state the earlier saved user stays.
            user = (mutableState.value as ProfileState.SignedIn).user
        }
        mutableState.value = ProfileState.DeleteAccount
    }

    // Restores the signed-in state from the user saved before the delete flow started
    fun exitDeleteAccountScreen() {
        mutableBusy.value = false
        user?.let { mutableState.value = ProfileState.SignedIn(it) }
    }

    // Busy shows the confirmation dialog
    fun confirmDelete() {
        mutableBusy.value = true
    }

    fun onBusyChange() {
        mutableBusy.value = false
    }
}
