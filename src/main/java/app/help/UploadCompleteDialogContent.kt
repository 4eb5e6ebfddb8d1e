/*
 * Draws the upload-complete dialog body as a full-width, centered column. The column holds a bold
 * title, two body lines from resources, the caller's message and an OK label that runs onClick
 * when tapped. The dialog itself is not created here, and the caller supplies the click action.
 */
package app.help

import androidx.compose.foundation.clickable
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
fun UploadCompleteDialogContent(message: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.report_upload_complete_title),
            fontWeight = FontWeight.ExtraBold,
            style = bodyEmphasisStyle()
        )
        // Padding on an empty Spacer applies to every side, so this gap is 16dp tall.
        Spacer(Modifier.padding(8.dp))
        Text(
            text = stringResource(R.string.report_upload_complete_body_1),
            modifier = Modifier.padding(horizontal = 20.dp),
            style = bodySmallStyle()
        )
        // Unlike the lines around it, this emphasized line gets no horizontal padding.
        Text(
            text = stringResource(R.string.report_upload_complete_body_2),
            style = bodySmallEmphasisStyle()
        )
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 20.dp),
            style = bodySmallStyle()
        )
        // In the same way, this leaves a 40dp gap above the OK label.
        Spacer(Modifier.padding(20.dp))
        // Locale.ROOT keeps the uppercased label the same on every device locale, avoiding rules
        // such as the Turkish dotted i.
        Text(
            text = stringResource(R.string.action_ok).uppercase(Locale.ROOT),
            modifier = Modifier.clickable { onClick() },
            color = colorResource(id = R.color.accentColor),
            style = bodySmallEmphasisStyle()
        )
    }
}
