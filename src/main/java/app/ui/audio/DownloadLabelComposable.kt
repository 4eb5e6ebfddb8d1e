/*
 * Draws a compact downloads label as a Compose row: the download arrow icon followed by the
 * downloads text, both centred vertically. It holds no state, so every call renders the same
 * content.
 */
package app.ui.audio

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.DownloadText

class DownloadLabelComposable {

    /**
     * As an operator invoke, an instance is called like a function, e.g.
     * DownloadLabelComposable()() inside another composable.
     */
    @Composable
    operator fun invoke() {
        // One 5 dp value sets both the row's outer padding and the gap between icon and text.
        val padding = 5.dp
        Row(
            modifier = Modifier.padding(
                horizontal = padding,
                vertical = padding,
            ),
            horizontalArrangement = Arrangement.spacedBy(padding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Icon
            Image(
                painter = painterResource(R.drawable.icon_arrow_download),
                contentDescription = stringResource(R.string.downloads),
            )

            // Text
            DownloadText(
                Modifier.padding(
                    end = 3.dp,
                ),
                stringResource(R.string.downloads)
            )
        }
    }
}
