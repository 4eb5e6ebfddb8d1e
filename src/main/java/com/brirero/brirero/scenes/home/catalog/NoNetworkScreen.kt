/*
 * Shows a centred "no internet" message with an icon, a description and a try-again button, and
 * offers it in three wrappers: a themed full-screen Surface, a full-screen dialog, and a bare
 * screen. Every wrapper draws NoNetworkScreenContent and differs only in the container and in
 * whether a retry callback reaches the button.
 */
package com.brirero.brirero.scenes.home.catalog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.PrimaryButton
import com.brirero.brirero.scenes.views.composables.bodySmallStyle
import com.brirero.brirero.scenes.views.composables.header3Style

/**
 * The Surface paints its theme background behind the content, so the message is opaque wherever
 * this is placed.
 */
@Composable
fun NoNetworkSurface(onRetry: () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize()) {
        NoNetworkScreenContent(modifier = Modifier.fillMaxSize(), onClick = onRetry)
    }
}

@Composable
fun NoNetworkDialog(onDismiss: () -> Unit) {
    // With usePlatformDefaultWidth false, the dialog takes these configuration sizes as its
    // content size and is not narrowed to the platform width.
    val dialogWidth = LocalConfiguration.current.screenWidthDp.dp
    val dialogHeight = LocalConfiguration.current.screenHeightDp.dp
    // Outside taps are ignored, so only back press calls onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Full-screen content sized to the device configuration
        NoNetworkScreenContent(modifier = Modifier.size(dialogWidth, dialogHeight))
    }
}

@Composable
fun NoNetworkScreen(onRetry: () -> Unit) {

    // There is no Surface here, so the background comes from whatever hosts this screen.
    NoNetworkScreenContent(modifier = Modifier.fillMaxSize(), onRetry)

}

@Composable
internal fun NoNetworkScreenContent(
    modifier: Modifier,
    onClick: () -> Unit = {}
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Information
        val label = stringResource(id = R.string.keyErrorNoInternet)
        // The heading text doubles as the content description, so screen readers announce the same
        // message.
        Image(
            painter = painterResource(id = R.drawable.ic_no_network),
            contentDescription = label,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(end = 15.dp)
        )
        Text(
            text = label,
            modifier = Modifier
                .padding(top = 40.dp),
            textAlign = TextAlign.Center,
            style = header3Style()
        )
        Text(
            text = stringResource(id = R.string.keyErrorNoInternetDescription),
            modifier = Modifier
                .padding(start = 40.dp, end = 40.dp, top = 5.dp, bottom = 25.dp),
            textAlign = TextAlign.Center,
            style = bodySmallStyle()
        )
        PrimaryButton(
            text = stringResource(id = R.string.keyTryAgain),
            onClick = onClick
        )
    }
}
