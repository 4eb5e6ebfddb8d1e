/*
 * Draws the upgrade dialog's two actions: a full-width filled button that calls onConfirm and,
 * below it, a centred text line that calls onDismiss when tapped. Both labels come from string
 * resources and are shown in upper case.
 */
package ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.buttonTextSmallStyle

/**
 * Jetpack compose function that describes the buttons to be rendered in UpgradeRequiredDialog
 */
@Composable
fun UpgradeDialogButtonsComposable(onConfirm: () -> Unit,
                                   onDismiss : () -> Unit) {

  // A filled button with 20 dp side insets, a navy background and highlight-red content.
  Button(
    modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
    onClick = onConfirm,
    colors = ButtonDefaults.buttonColors(
      backgroundColor = colorResource(id = R.color.navy),
      contentColor = colorResource(id = R.color.highlight_red))) {

    // 10 dp spacers before and after the label pad the button's content.
    SpacerVertical(10.dp)
    Text(
      text = stringResource(id = R.string.main_upgrade).uppercase(),
      style = buttonTextSmallStyle(R.color.highlight_red)
    )
    SpacerVertical(10.dp)
  }

  // The skip action is clickable text. Because clickable follows both paddings, taps land only
  // inside the 10 dp padding and the extra 15 dp at the bottom.
  Text(
    modifier = Modifier.fillMaxWidth().padding(10.dp).padding(bottom = 15.dp).clickable(
      onClick = onDismiss),
    text = stringResource(id = R.string.main_skip_upgrade)
      .uppercase(),
    textAlign = TextAlign.Center,
    style = buttonTextSmallStyle(R.color.navy)
  )
}
