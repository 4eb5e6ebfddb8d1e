/*
 * Runs each submitted code through RedeemCodeAction.redeem on the main dispatcher, passing in this
 * view model, and exposes the redemption state as a read-only flow. The last submitted code is
 * kept so that onSignIn can send it again.
 */
package com.brirero.brirero.scenes.home.my_tours

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.talverix.RedeemCodeAction
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.scenes.views.CodeRedemptionDelegate
import com.brirero.brirero.scenes.views.RedemptionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CodeRedemptionViewModel(
    val repository: OwnershipRepository
) : ViewModel(), CodeRedemptionDelegate {

    /**
     * Starts at Normal and stays publicly writable for anyone holding the view model, while state
     * gives a read-only view of it.
     */
    val mutableState = MutableStateFlow<RedemptionState>(RedemptionState.Normal)
    val state: StateFlow<RedemptionState> = mutableState.asStateFlow()

    // The code last submitted, tried again once the user has signed in
    private var pendingCode: String? = null

    override fun submitCode(code: String) {
        // Stored before launching and never cleared, so every later onSignIn resends the most
        // recent code.
        pendingCode = code
        viewModelScope.launch(Dispatchers.Main) {
            redeemCodeAction(
                viewModel = this@CodeRedemptionViewModel,
                codeString = code
            )
        }
    }

    /**
     * Called after a sign-in asked for by a NotSignedIn redemption succeeds.
     */
    fun onSignIn() {
        // Does nothing if no code has been submitted yet.
        pendingCode?.let { submitCode(it) }
    }
}

private suspend fun redeemCodeAction(viewModel: CodeRedemptionViewModel, codeString: String) =
    RedeemCodeAction.redeem(viewModel, codeString)
