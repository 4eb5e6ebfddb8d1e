/*
 * Draws the purchased badge row: a star icon followed by the purchased text, centred vertically, 5
 * dp apart, with 8 dp of end padding. The downloaded flag changes only the icon's sizing; the
 * resources stay the same either way.
 */
package app.ui.audio

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brirero.brirero.R
import com.brirero.brirero.scenes.views.DownloadText

/**
 * downloaded is a constructor value, so showing a different state needs a new instance.
 */
class DownloadViewComposable(
    val downloaded: Boolean,
) {

    @Composable
    operator fun invoke() {
        // This value sets only the gap between icon and text; the row padding is given separately.
        val padding = 5.dp
        Row(
            modifier = Modifier.padding(
                start = 0.dp,
                top = 0.dp,
                end = 8.dp,
                bottom = 0.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(padding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Icon
            Image(
                painter = painterResource(R.drawable.icon_star),
                contentDescription = stringResource(R.string.has_audio_purchase),
                modifier = if (downloaded) {
                    // Size comes before padding, so the icon box is 25 dp wide and 10 dp of it is
                    // end padding, which leaves 15 dp for the star. When downloaded is false, the
                    // icon keeps the painter's intrinsic size.
                    Modifier
                        .size(25.dp)
                        .padding(
                            top = 0.dp,
                            end = 10.dp,
                            bottom = 0.dp,
                        )
                } else Modifier
            )

            // Text
            DownloadText(
                Modifier.padding(
                    start = 3.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp,
                ),
                stringResource(R.string.purchased)
            )
        }
    }
}
