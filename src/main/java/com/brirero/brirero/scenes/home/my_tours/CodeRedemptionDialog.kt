/*
 * Shows two pieces of code-redemption content inside Compose dialogs, each present only while the
 * caller's show flag is true, with a preview of each. The caller controls visibility: these
 * functions only report dismissals through onDismiss, so the caller must pass show = false to
 * close the dialog.
 */
package com.brirero.brirero.scenes.home.my_tours

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import app.talverix.CodeRedemptionDialogContent
import app.talverix.CodeRedemptionSignInContent
import com.brirero.brirero.scenes.views.RedemptionState

@Preview
@Composable
fun previewCodeRedemptionPopup() {
    // Nothing changes this state, so the preview always renders the dialog.
    val showState = remember { mutableStateOf(true) }
    codeRedemptionDialog(
        show = showState.value,
        redemptionState = RedemptionState.Normal,
        onDismiss = { },
        onRedeem = { }
    )
}

@Composable
fun codeRedemptionDialog(
    show: Boolean,
    redemptionState: RedemptionState,
    onDismiss: () -> Unit,
    onRedeem: () -> Unit
) {
    if (show) {
        // A back press or outside tap calls onDismiss, but the dialog stays up until the caller
        // recomposes with show = false.
        Dialog(onDismissRequest = onDismiss) {
            // The content's cancel action reuses onDismiss, so the caller handles both ways out as
            // one event.
            CodeRedemptionDialogContent(state = redemptionState, onRedeem = onRedeem, onCancel = onDismiss)
        }
    }
}

@Preview
@Composable
fun previewCodeRedemptionSignInRequired() {
    val showState = remember { mutableStateOf(true) }
    codeRedemptionSignInRequired(
        show = showState.value,
        onSignIn = { },
        onDismiss = { }
    )
}

@Composable
fun codeRedemptionSignInRequired(
    show: Boolean,
    onSignIn: () -> Unit,
    onDismiss: () -> Unit,
) {
    if (show) {
        Dialog(onDismissRequest = onDismiss) {
            CodeRedemptionSignInContent(
                onSignIn = onSignIn,
                onDismiss = onDismiss
            )
        }
    }
}
