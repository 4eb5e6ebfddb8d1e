/*
 * Shows a modal prompt asking the user to upgrade, with a title and message taken from string
 * resources and Cancel and OK buttons wired to the caller's callbacks. The preview renders it with
 * its default texts and no-op callbacks. The dialog never hides itself, so the caller closes it by
 * no longer composing it.
 */
package com.brirero.brirero.scenes.home.my_tours.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.brirero.brirero.R

@Preview
@Composable
fun ForceUpgradeDialogPreview() {
    MaterialTheme {
        UpgradeRequiredDialog(onDismiss = {}, onConfirm = {})
    }
}

@Composable
fun UpgradeRequiredDialog(
    @StringRes textResId: Int = R.string.you_re_out_of_gyps,
    @StringRes messageResId: Int = R.string.to_use_this_feature_upgrade_to_our_pro_version,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = {
            Row {
                TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
                TextButton(onClick = onConfirm) { Text(stringResource(android.R.string.ok)) }
            }
        },
        modifier = Modifier.clip(RoundedCornerShape(20.dp)),
        title = { Text(stringResource(textResId)) },
        text = { Text(stringResource(messageResId)) },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    )
}
