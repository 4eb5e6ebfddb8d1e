/*
 * Composables for the diagnostics upload flow: a progress dialog while submitting, then a
 * completion dialog showing the diagnostic id or a failure dialog. The completion and failure
 * dialogs ignore back presses, outside taps and dismiss requests.
 */
package com.brirero.brirero.scenes.other

import androidx.compose.runtime.Composable
import app.help.UploadCompleteDialogContent
import app.help.UploadFailedDialogContent
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.brirero.brirero.R
import com.brirero.brirero.scenes.tour.composables.TourScreenProgressDialog

@Composable
fun UploadCompleteDialog(diagnosticId: String, onDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        // onDismiss is handed only to the content, since the dialog's own dismiss handler is
        // empty.
        UploadCompleteDialogContent(diagnosticId, onDismiss)
    }
}

@Composable
fun UploadFailureDialog() {
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        UploadFailedDialogContent()
    }
}

@Composable
fun UploadProgressDialog() {
    TourScreenProgressDialog(R.string.submitting_diagnostics) {

    }
}
