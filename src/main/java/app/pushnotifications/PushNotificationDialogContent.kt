/*
 * Draws the rounded white card for the push-notification prompt, with a centered header above the
 * buttons; Allow forwards to onConfirmClick and Skip to onDismissClick.
 */
package app.pushnotifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.brirero.brirero.R
import com.brirero.brirero.scenes.pushNotifications.PushNotificationButtons
import com.brirero.brirero.scenes.pushNotifications.PushNotificationHeader
import com.brirero.brirero.scenes.views.composables.bodyStyle

/**
 * The Composable content for the prompt that will ask users if they want to enable
 * push notifications.
 */
@Composable
fun PushNotificationDialogContent(
    onDismissClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    // Clip comes before background so the white fill gets the 20 dp rounded corners, and padding
    // comes last so it insets the content inside the white card.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(colorResource(id = R.color.pure_white))
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Centered text matches the column's horizontal centering.
        PushNotificationHeader(style = bodyStyle(), textAlign = TextAlign.Center)
        // Fixed 32 dp gap between the header text and the buttons.
        Spacer(modifier = Modifier.height(32.dp))
        // Each lambda passes the click straight on to the caller's matching handler.
        PushNotificationButtons(onAllow = { onConfirmClick() }, onSkip = { onDismissClick() })
    }
}
