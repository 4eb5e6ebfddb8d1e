/*
 * Wraps tour screen content into a popup for info and a modal dialog for progress, each with a
 * preview inside MaterialTheme. Both take resource ids and hand them to content builders that
 * return composable lambdas. Those lambdas are then invoked inside the window.
 */
package com.brirero.brirero.scenes.tour.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.brirero.brirero.R

import app.tour.audio.TourInfoDialogContent
import app.tour.audio.TourProgressDialogContent

@Composable
fun TourScreenInfoDialog(
  @DrawableRes iconResId: Int,
  @StringRes titleResId: Int,
  @StringRes messageResId: Int,
  onDismiss: () -> Unit,
) {
  // Anchored at top center and shifted 50 pixels down. Back press does not dismiss it, so only the
  // popup's other dismiss request, such as a tap outside, reaches onDismiss.
  Popup(
    alignment = Alignment.TopCenter,
    offset = IntOffset(0, 50),
    onDismissRequest = { onDismiss() },
    properties = PopupProperties(dismissOnBackPress = false),
    content = { TourInfoDialogContent(iconResId, titleResId, messageResId)() },
  )
}

@Preview
@Composable
fun TourScreenInfoDialogPreview() {
  MaterialTheme {
    TourScreenInfoDialog(
      iconResId = 0,
      titleResId = R.string.detecting_your_location_and_heading,
      messageResId = R.string.detecting_your_location_and_heading_message,
      onDismiss = {},
    )
  }
}


@Composable
fun TourScreenProgressDialog(
  @StringRes messageResId: Int = R.string.wait_a_moment,
  onDismiss: () -> Unit,
) {
  // Default DialogProperties keep both back press and outside taps as dismiss triggers, and both
  // are routed to onDismiss.
  Dialog(
    onDismissRequest = { onDismiss() },
    properties = DialogProperties(),
    content = { TourProgressDialogContent(messageResId)() },
  )
}

@Preview
@Composable
fun TourScreenProgressDialogPreview() {
  MaterialTheme {
    TourScreenProgressDialog(messageResId = R.string.wait_a_moment, onDismiss = {})
  }
}
