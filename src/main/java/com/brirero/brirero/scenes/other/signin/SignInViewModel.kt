/*
 * Holds the sign-in state as LiveData and runs two ways to sign in: an OAuth sign-in through
 * AuthRepository, and a Google account picker started through a launcher the fragment owns. Both
 * set inProgress to true first. The OAuth path sets it back to false on either outcome, and on
 * success it asks for an owned-tours update before setting signedIn.
 */
package com.brirero.brirero.scenes.other.signin

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.auth.FirebaseUser
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.utilities.extensions.asLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SignInViewModel(
    val authRepository: AuthRepository,
    val ownershipRepository: OwnershipRepository,
) : ViewModel() {

    val mutableSignedIn = MutableLiveData<Boolean>()
    val signedIn = mutableSignedIn.asLiveData()

    val mutableLoading = MutableLiveData(true)
    val loading = mutableLoading.asLiveData()

    val mutableInProgress = MutableLiveData(false)
    val inProgress = mutableInProgress.asLiveData()

    // Finishes the sign-in once a Firebase user is available
    fun signedIn(user: FirebaseUser): Job = viewModelScope.launch {
        // signedIn turns true only after this call returns, so observers never see success before
        // the refresh has been requested.
        ownershipRepository.requestOwnedToursUpdate()
        mutableSignedIn.setValue(true)
        mutableInProgress.setValue(false)
    }

    fun signIn(activity: FragmentActivity) {
        mutableInProgress.setValue(true)
        viewModelScope.launch {
            // Any exception from the sign-in becomes a null user, so an error and a missing user
            // both just clear the progress flag.
            val user = runCatching { authRepository.signInWithOAuth(activity) }.getOrNull()?.user
            if (user != null) {
                signedIn(user)
            } else {
                mutableInProgress.setValue(false)
            }
        }
    }

    fun launchGoogleSignIn(googleSignInLauncher: ActivityResultLauncher<Intent>) {
        mutableInProgress.setValue(true)
        mutableLoading.setValue(false)

        authRepository.googleProvider.run {
            (this as GoogleSignInClient).signInIntent.run {
                googleSignInLauncher.launch(this)
            }
        }
    }
}
