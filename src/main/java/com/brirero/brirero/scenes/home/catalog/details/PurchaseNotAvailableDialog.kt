/*
 * Shows a modal dialog, sized from the current screen, only while the caller's flag is true.
 */
package com.brirero.brirero.scenes.home.catalog.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.compose.screens.PurchaseDialogCard

/**
 * Renders the dialog already open, with a no-op dismiss callback.
 */
@Preview
@Composable
fun dialogPreview(){
    purchasesNotAvailableDialog(true) {  }
}

@Composable
fun purchasesNotAvailableDialog(
        openDialog:Boolean,
        onDismiss:()->Unit) {


    // Screen width and height in dp come from the current configuration and are handed to the
    // card, which decides its own size.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
    val screenHeightDp = LocalConfiguration.current.screenHeightDp.dp


    // When openDialog is false, nothing is composed, so the caller must set it back to false from
    // onDismiss to close the dialog.
    if (openDialog) {
        // Tapping outside does not dismiss; onDismiss still runs on a back press and when the card
        // calls it.
        Dialog(
                onDismissRequest = onDismiss,
                properties = DialogProperties(dismissOnClickOutside = false)
        ) {

            PurchaseDialogCard(screenWidthDp,screenHeightDp,onDismiss)
        }
    }
}
