/*
 * Draws the upload-failed dialog body as a full-width, centered column with a bold title, one
 * message line and an OK label. It takes no parameters, so its content never changes.
 */
package app.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.composables.bodyEmphasisStyle
import com.brirero.brirero.scenes.views.composables.bodySmallEmphasisStyle
import com.brirero.brirero.scenes.views.composables.bodySmallStyle
import java.util.Locale

@Composable
fun UploadFailedDialogContent() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title and message are literal text, not string resources, so they are not localized.
        Text("Upload Failed", style = bodyEmphasisStyle(), fontWeight = FontWeight.ExtraBold)
        // Padding on the empty Spacer gives a 16dp gap, and the later one gives 40dp.
        Spacer(Modifier.padding(8.dp))
        Text("Failed to upload diagnostics report.", style = bodySmallStyle())
        Spacer(Modifier.padding(20.dp))
        // Uppercased with Locale.ROOT so the label's casing does not depend on the device locale.
        Text(
            stringResource(R.string.action_ok).uppercase(Locale.ROOT),
            color = colorResource(id = R.color.accentColor),
            style = bodySmallEmphasisStyle()
        )
    }
}
