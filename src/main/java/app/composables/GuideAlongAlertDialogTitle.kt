/*
 * Renders a dialog's title from the string resource id in data.title, in the header3 style with
 * 10dp of space above.
 */
package app.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brirero.brirero.scenes.views.composables.DialogData
import com.brirero.brirero.scenes.views.composables.header3Style

class GuideAlongAlertDialogTitle(
    val data: DialogData
) {

    @Composable
    operator fun invoke() {

        // fillMaxWidth lets TextAlign.Center center the title across the whole available width
        // rather than only within the text's own width.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            text = stringResource(data.title),
            textAlign = TextAlign.Center,
            style = header3Style()
        )
    }
}
