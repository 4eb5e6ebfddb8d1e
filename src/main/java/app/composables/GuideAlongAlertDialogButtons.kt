/*
 * Emits the dialog's two actions: a full-width primary button that runs data.onConfirm, and
 * beneath it a text-only cancel action that runs data.onCancel.
 */
package app.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.DialogData
import com.brirero.brirero.scenes.views.composables.PrimaryButton
import com.brirero.brirero.scenes.views.composables.buttonTextLargeStyle

class GuideAlongAlertDialogButtons(
    val data: DialogData
) {

    @Composable
    operator fun invoke() {

        // The button label comes from a fixed string resource, not from data, so every dialog that
        // uses this class shows the same confirm wording.
        PrimaryButton(

            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                ),
            onClick = data.onConfirm,
            text = stringResource(R.string.enable_navigation_mode_cta)
        )

        // Padding comes before clickable, so the tap area excludes it: 10dp on each side and 10 +
        // 15 = 25dp at the bottom.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .padding(bottom = 15.dp)
                .clickable(onClick = data.onCancel),
            text = stringResource(R.string.cancel).uppercase(),
            textAlign = TextAlign.Center,
            style = buttonTextLargeStyle(
                colorId = R.color.primary_variant
            ),
        )
    }
}
