package ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brirero.brirero.scenes.home.my_tours.composable.UpgradeRequiredDialog

/**
 * Jetpack compose function that renders the upgrade dialog inside a box.
 */
@Composable
fun UpgradeDialogPreviewComposable() {
  // A bare Modifier adds no size, padding or background around the dialog.
  Box(modifier = Modifier) {
    // Empty handlers make both actions do nothing in this preview.
    UpgradeRequiredDialog(onConfirm = {}, onDismiss = {})
  }
}
