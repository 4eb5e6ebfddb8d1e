/*
 * Builds no-argument lambdas that drive a ProfileViewModel's state, busy flag and update state.
 * The delete flow keeps an order. startDeleteAccount saves the signed-in user into viewModel.user
 * before switching to DeleteAccount. cancelDeleteAccount restores the state from that saved user,
 * and finishDeleteAccount clears it. confirmDeleteAccount sends the request in viewModelScope and
 * reports Loading, then Completed or Failure.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import com.brirero.brirero.models.catalog.v2.RequestUpdateState
import com.brirero.brirero.scenes.profile.ProfileState
import com.brirero.brirero.scenes.profile.ProfileViewModel
import com.brirero.brirero.utilities.extensions.errorMessage
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object ProfileViewModelAction {
    fun showNotSignedIn(viewModel: ProfileViewModel): () -> Unit = {
        viewModel.mutableState.value = ProfileState.NotSignedIn
    }

    fun markBusy(viewModel: ProfileViewModel): () -> Unit = {
        viewModel.mutableBusy.value = true
    }

    // Restores the signed-in state from the user saved before the delete flow started
    fun cancelDeleteAccount(viewModel: ProfileViewModel): () -> Unit = {
        viewModel.mutableBusy.value = false
        viewModel.user?.let { viewModel.mutableState.value = ProfileState.SignedIn(it) }
    }

    fun startDeleteAccount(viewModel: ProfileViewModel): () -> Unit = {
        if (viewModel.mutableState.value is ProfileState.SignedIn) {
            // Only a SignedIn state has a user to save, so from any other state the user saved
            // earlier stays as it was.
            viewModel.user = (viewModel.mutableState.value as ProfileState.SignedIn).user
        }
        viewModel.mutableState.value = ProfileState.DeleteAccount
    }

    /**
     * Does nothing when no user was saved, so a repeated call leaves the state unchanged.
     */
    fun finishDeleteAccount(viewModel: ProfileViewModel): () -> Unit = {
        if (viewModel.user != null) {
            viewModel.mutableState.value = ProfileState.NotSignedIn
            viewModel.user = null
        }
    }

    /**
     * The busy flag is set false both before and right after the launch, and the second assignment
     * does not wait for the request.
     */
    fun confirmDeleteAccount(viewModel: ProfileViewModel): () -> Unit = {
        viewModel.mutableBusy.value = false
        viewModel.mutableUpdateState.value = RequestUpdateState.Loading
        viewModel.viewModelScope.launch {
            val repository = viewModel.authRepository
            if (repository != null) {
                // A signed-in user is required; without a uid a Failure is reported before any
                // request is sent.
                val uid = repository.gpsUser.value?.uid
                if (uid == null) {
                    val error = IllegalStateException("No current user")
                    viewModel.mutableUpdateState.value = RequestUpdateState.Failure(error.errorMessage(), error)
                    return@launch
                }
                // flowOn runs the request on Dispatchers.IO while collection stays on
                // viewModelScope's dispatcher, and catch records upstream errors as Failure.
                repository.deleteAccount(uid)
                    .flowOn(Dispatchers.IO)
                    .catch { error ->
                        SteamcLog.error("Failed to delete account", error)
                        viewModel.mutableUpdateState.value = RequestUpdateState.Failure(error.errorMessage(), error)
                    }
                    .collect { result ->
                        SteamcLog.info("Delete account result: $result")
                        // Only the status "pending" counts as success and is reported as
                        // Completed(false, status). For example, the status "done" becomes a
                        // Failure whose message is "done".
                        if (result.status == "pending") {
                            viewModel.mutableUpdateState.value = RequestUpdateState.Completed(false, result.status)
                        }
                        else {
                            viewModel.mutableUpdateState.value = RequestUpdateState.Failure(result.status, IllegalStateException("Unknown status: ${result.status}"))
                        }
                    }
            }
        }
        viewModel.mutableBusy.value = false
    }
}
