/*
 * Shows a dialog heading: the text of the given string resource, centred across the full width
 * with 10 dp of top padding.
 */
package ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brirero.brirero.scenes.views.composables.header3Style

/**
 * textResId must be a string resource id, since stringResource resolves it during composition.
 */
@Composable
fun UpgradeDialogHeaderComposable(textResId: Int) {
  Text(
    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
    text = stringResource(id = textResId),
    textAlign = TextAlign.Center,
    style = header3Style()
  )
}
