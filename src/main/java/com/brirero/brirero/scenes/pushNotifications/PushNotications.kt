/*
 * Builds the push-notification opt-in UI in Jetpack Compose, as either a full screen or a dialog.
 * None of these composables holds state or requests the permission itself. The caller supplies the
 * callbacks, and for the dialog also the show flag that decides whether anything is drawn. The
 * screen stacks the shared header above the Allow and Skip buttons and passes its
 * permission-prompt callback through as the Allow action.
 */
package com.brirero.brirero.scenes.pushNotifications

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.pushnotifications.PushNotificationDialogContent
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.LinkButton
import com.brirero.brirero.scenes.views.composables.PrimaryButton
import com.brirero.brirero.scenes.views.composables.bodySmallStyle
import com.brirero.brirero.scenes.views.composables.header3Style

@Composable
fun PushNotificationDialog(show: Boolean, onAllow: () -> Unit, onDismiss: () -> Unit) {
    // When show is false nothing is composed. Closing the dialog therefore depends on the caller
    // setting show to false from onDismiss or onAllow.
    if(show) {
        // A back press or outside tap calls onDismiss, the same callback as the content's dismiss
        // action, so callers cannot tell the two apart.
        Dialog(
            onDismissRequest = onDismiss
        ) {
            PushNotificationDialogContent(onDismissClick = onDismiss, onConfirmClick = onAllow)
        }
    }
}

@Composable
fun PushNotificationScreen(promptForPushNotificationPermission: () -> Unit, onSkip: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // The two weight(1f) spacers split the height left after the header, buttons and 50 dp
        // bottom gap equally. This places the header midway between the top padding and the
        // buttons.
        Spacer(modifier = Modifier.weight(1f))
        PushNotificationHeader(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            style = bodySmallStyle(),
            textAlign = TextAlign.Left
        )
        Spacer(modifier = Modifier.weight(1f))
        PushNotificationButtons(onAllow = promptForPushNotificationPermission, onSkip = onSkip)
        Spacer(modifier = Modifier.height(50.dp))
    }
}

@Composable
fun PushNotificationButtons(
    modifier: Modifier = Modifier,
    onAllow: () -> Unit,
    onSkip: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Allow stretches to full width, while the skip link keeps its own width and is centered
        // by the column's horizontal alignment.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.allow),
            onClick = onAllow
        )
        Spacer(modifier = Modifier.height(8.dp))
        LinkButton(
            text = stringResource(R.string.skip_for_now),
            onClick = onSkip
        )
    }
}

@Composable
fun PushNotificationHeader(modifier: Modifier = Modifier, style: TextStyle = bodySmallStyle(), textAlign: TextAlign = TextAlign.Left) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painterResource(id = R.drawable.img_push_notifications), contentDescription = "push notification icon")
        Spacer(modifier = Modifier.height(32.dp))
        // Only the description takes the caller's style and textAlign. The title is always
        // centered in header3Style, and modifier affects only the outer column.
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            Text(text = stringResource(R.string.push_notification_title),
                style = header3Style(),
                textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = stringResource(R.string.push_notification_description),
                style = style,
                textAlign = textAlign)
        }
    }
}
