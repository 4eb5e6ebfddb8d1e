/*
 * Two composables render a DialogData: an AlertDialog clipped to rounded corners, and a custom
 * Dialog built on a rounded Surface. Both take the title, description and button labels from
 * string resources and place the buttons in a right-aligned row. Each shows a cancel button only
 * when cancelText is nonzero. The alert dismisses through onCancel, while the custom dialog
 * ignores dismiss requests, so it closes only when the caller stops composing it, typically from a
 * button callback.
 */
package com.brirero.brirero.scenes.views.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun GuideAlongAlertDialog(data: DialogData) {
    // A back press or an outside tap calls onCancel, the same callback as the cancel button, so
    // the dismiss is handled even when no cancel button is shown.
    AlertDialog(
        modifier = Modifier.clip(RoundedCornerShape(20.dp)),
        onDismissRequest = data.onCancel,
        title = { Text(text = stringResource(data.title)) },
        text = { Text(text = stringResource(data.description)) },
        buttons = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                // A cancel text of 0 means the dialog has no cancel button
                if (data.cancelText != 0) {
                    TextButton(onClick = data.onCancel) { Text(text = stringResource(data.cancelText)) }
                }
                // Confirm is added last, so it sits at the right edge of the row.
                TextButton(onClick = data.onConfirm) { Text(text = stringResource(data.confirmText)) }
            }
        },
        properties = DialogProperties()
    )
}

/**
 * paragraphStyle defaults to bodyEmphasisStyle and is applied only to the description, not to the
 * title or the buttons.
 */
@Composable
fun GuideAlongDialog(
    data: DialogData,
    paragraphStyle: TextStyle = bodyEmphasisStyle(),
) {
    // Dismiss requests (back press, outside tap) are ignored
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(),
    ) {
        Surface(shape = RoundedCornerShape(20.dp)) {
            Column(modifier = Modifier.padding(24.dp)) {
                Text(text = stringResource(data.title))
                Text(text = stringResource(data.description), style = paragraphStyle)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // Applies the same rule as the alert dialog: a cancelText of 0 leaves out the
                    // cancel button.
                    if (data.cancelText != 0) {
                        TextButton(onClick = data.onCancel) { Text(text = stringResource(data.cancelText)) }
                    }
                    TextButton(onClick = data.onConfirm) { Text(text = stringResource(data.confirmText)) }
                }
            }
        }
    }
}
