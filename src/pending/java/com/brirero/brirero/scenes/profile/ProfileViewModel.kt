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
}
