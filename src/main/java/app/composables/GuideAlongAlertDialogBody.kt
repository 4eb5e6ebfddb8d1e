/*
 * Renders a dialog's description, resolved from the string resource id in data.description,
 * centered in the small body style with 20dp of space above; calling the instance like a function
 * emits it into the current composition.
 */
package app.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brirero.brirero.scenes.views.composables.DialogData
import com.brirero.brirero.scenes.views.composables.bodySmallStyle

class GuideAlongAlertDialogBody(
    val data: DialogData
) {

    @Composable
    operator fun invoke() {

        Text(
            modifier = Modifier
                .padding(top = 20.dp),
            text = stringResource(data.description),
            textAlign = TextAlign.Center,
            style = bodySmallStyle()
        )
    }
}
